/*
 * Loads one page of sale goods for type_id. Info carries the paging counts and a BaseArrayList of
 * goods, each with its original and sale prices, sales count, picture and rebate percentage.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 特卖列表 of one sale category (type_id), paged: data is {total, per_page, current_page, data:
 * [goods with price and sale_price]}; the goods come in pairs for two-a-row lists.
 */
@HttpInlet(Conn.INLET_SALE_SALE_LIST)
public class SaleSaleListGet extends BaseAsyGet<SaleSaleListGet.Info> {

    /**
     * Defaults to an empty string, so the field is never null when the request is built.
     */
    public String type_id = "";
    /**
     * One-based page number, starting at 1.
     */
    public int page = 1;

    public SaleSaleListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject object) {
        Info info = new Info();
        info.total = object.optInt("total");
        info.per_page = object.optInt("per_page");
        info.current_page = object.optInt("current_page");

        // Without a data array the paging counts are still set, but no goods are added.
        JSONArray data = object.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject temp = data.optJSONObject(i);
                GoodItem item = new GoodItem();
                item.id = temp.optString("id");
                item.title = temp.optString("title");
                item.price = temp.optString("price");
                item.sale_price = temp.optString("sale_price");
                item.sale_number = temp.optString("sale_number");
                // The picture path gets a fixed host prefix here, unlike PromotionGoodListGet,
                // which uses Conn.IMAGE.
                item.thumb_img = "http://server.example/" + temp.optString("thumb_img");
                item.rebate_percentage = temp.optString("rebate_percentage");
                // Passes true only for the final goods; with 4 goods, only i = 3 passes true.
                info.list.add(item, i == data.length() - 1);
            }
        }
        return info;
    }

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public BaseArrayList list = new BaseArrayList();
    }
}
