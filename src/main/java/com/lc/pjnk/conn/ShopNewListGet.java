/*
 * Fetches a shop's newest goods grouped by date and flattens them into one row list. Each date
 * group becomes a LineItem heading followed by that group's goods. The paging fields of Info are
 * never filled here and stay 0.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.ShopDetailsAdapter;
import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shop/new_list")
public class ShopNewListGet extends BaseAsyGet<ShopNewListGet.Info>{

    public String user_id;
    public int page;

    public ShopNewListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONArray value) {
        Info info = new Info();
        if (value != null) {
            JSONObject item;
            for (int i = 0; i < value.length(); i++) {
                item = value.optJSONObject(i);
                // One heading is added per group even when the group's list is empty or missing,
                // so a date can appear with no goods beneath it.
                info.list.add(new ShopDetailsAdapter.LineItem("·" + item.optString("date") + "本店上新·"));
                JSONArray goods_listArray = item.optJSONArray("list");
                if (goods_listArray != null) {
                    for (int j = 0; j < goods_listArray.length(); j++) {
                        JSONObject json = goods_listArray.optJSONObject(j);
                        GoodItem goodItem = new GoodItem();
                        goodItem.thumb_img = "http://shop-api.example/" + json.optString("thumb_img");
                        goodItem.id = json.optString("id");
                        goodItem.sale_number = json.optString("sale_number");
                        goodItem.title = json.optString("title");
                        goodItem.price = json.optString("price");
                        // The flag is true only for the last good of the current group, so for
                        // groups of 2 and 3 goods it is true at j equal to 1 and j equal to 2.
                        info.list.add(goodItem,j == goods_listArray.length() - 1);
                    }
                }
            }
        }
        return info;
    }

    public static class Info{
        public int total;
        public int current_page;
        public int per_page;
        public BaseArrayList list = new BaseArrayList();
    }
}
