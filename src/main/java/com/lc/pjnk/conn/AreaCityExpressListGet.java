/*
 * Turns the area/city_list "data" array into ExpressAddressAdapter items tagged type "2". That
 * sits between the province parser's "1" and the area parser's "3" for the same item class. The
 * base class calls parserData only for code 200.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.ExpressAddressAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("area/city_list")
public class AreaCityExpressListGet extends BaseAsyGet<List<ExpressAddressAdapter.ExpressAddressItem>> {
    /**
     * Not read by parserData. It is the only field a caller sets on this request.
     */
    public String area_id;

    public AreaCityExpressListGet(AsyCallBack<List<ExpressAddressAdapter.ExpressAddressItem>> back) {
        super(back);
    }

    @Override
    protected List<ExpressAddressAdapter.ExpressAddressItem> parserData(JSONArray array) {
        List<ExpressAddressAdapter.ExpressAddressItem> list = new ArrayList<>();
        // A null array gives an empty list, never null.
        if (array != null) {
            for (int x = 0; x < array.length(); x++) {
                JSONObject object = array.optJSONObject(x);
                ExpressAddressAdapter.ExpressAddressItem province = new ExpressAddressAdapter.ExpressAddressItem();
                province.type = "2";
                // optString supplies an empty string for a missing key, so id and name are never
                // null.
                province.id = object.optString("area_id");
                province.name = object.optString("area_name");
                list.add(province);
            }
        }
        return list;
    }
}
