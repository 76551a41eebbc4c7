/*
 * Loads the header details of one shop and returns them as a TitleItem. On code 200 it maps the
 * data object field by field. Any other code hands the reply to the base class parser and returns
 * whatever that yields.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.adapter.ShopDetailsAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop/top_find")
@HttpFinish(true)
public class ShopTopFindGet extends BaseAsyGet<ShopDetailsAdapter.TitleItem> {

    public String shop_id;
    public String user_id = BaseApplication.BasePreferences.readUid();

    public ShopTopFindGet(AsyCallBack<ShopDetailsAdapter.TitleItem> back) {
        super(back);
    }

    @Override
    protected ShopDetailsAdapter.TitleItem parser(JSONObject json) throws Exception {
        // Stored before the code check, so the message is kept on both paths.
        TOAST = json.optString("message");
        ShopDetailsAdapter.TitleItem item;
        if (json.optInt("code") == 200) {
            JSONObject dataJsonObject = json.optJSONObject("data");
            item = new ShopDetailsAdapter.TitleItem();
            item.create_time = dataJsonObject.optString("create_time");
            item.type = dataJsonObject.optString("type");
            item.logo = "http://shop-api.example/" + dataJsonObject.optString("logo");
            item.phone = dataJsonObject.optString("phone");
            // Read as an int, so a missing or non-numeric value becomes 0.
            item.collect_number = dataJsonObject.optInt("collect_number");
            item.title = dataJsonObject.optString("title");
            item.name = dataJsonObject.optString("name");
            item.description = dataJsonObject.optString("description");
            item.banner = "http://shop-api.example/" + dataJsonObject.optString("banner");
            // Read from the top level of the reply, unlike the other fields, which come from data.
            item.collect_state = json.optString("collect_state");
        }else {
            return super.parser(json);
        }
        return item;
    }

}
