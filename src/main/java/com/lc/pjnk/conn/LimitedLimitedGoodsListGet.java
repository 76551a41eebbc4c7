/*
 * Fetches one page of flash-sale goods for the slot given by type_id and builds RushItem rows. On
 * the first page a header item goes ahead of the goods, so the list mixes two item types.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.RushGoodListAdapter;
import com.lc.pjnk.recycler.item.RushItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 限时抢购商品列表 第一页以时间头开始
 */
@HttpInlet(Conn.LIMMIT_GOOD_LIST)
public class LimitedLimitedGoodsListGet extends BaseAsyGet<LimitedLimitedGoodsListGet.Info> {

    public String type_id;
    public int page = 1;

    public LimitedLimitedGoodsListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        // The server time is read as an int and is 0 when absent.
        info.current_time = data.optInt("current_time");
        // Checks this request's own page field, so that field must still hold the requested page
        // when the reply is parsed. With page 1 and 10 goods the list has 11 entries, header
        // first.
        if (page == 1) {
            info.list.add(new RushGoodListAdapter.NewRimeItem());
        }
        JSONArray array = data.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                RushItem item = new RushItem();
                item.id = object.optString("id");
                item.goods_id = object.optString("goods_id");
                item.title = object.optString("title");
                item.thumb_img = object.optString("thumb_img");
                item.price = object.optString("price");
                // The JSON key is old_price while the field is oldprice.
                item.oldprice = object.optString("old_price");
                item.sale_number = object.optString("sale_number");
                item.rebate_percentage = object.optString("rebate_percentage");
                // number and purchase_number are read as longs, and are 0 when missing.
                item.number = object.optLong("number");
                item.purchase_number = object.optLong("purchase_number");
                info.list.add(item);
            }
        }
        return info;
    }

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public int current_time;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
