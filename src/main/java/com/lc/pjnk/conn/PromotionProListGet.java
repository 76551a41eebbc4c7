/*
 * Loads one page of promotion activities together with the paging counts. Each activity row
 * carries its own list of goods read from its goods array, in reply order.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.PromotionAdapter;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 促销专区列表
 */
@HttpInlet(Conn.INLET_PROMOTION_PRO_LIST)
public class PromotionProListGet extends BaseAsyGet<PromotionProListGet.Info> {

    /**
     * One-based page number, starting at 1.
     */
    public int page = 1;

    public PromotionProListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.total = data.optInt("total");
        info.per_page = data.optInt("per_page");
        info.current_page = data.optInt("current_page");
        JSONArray array = data.optJSONArray("data");
        // Without a data array the counts are still filled in, but no activities are added.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                PromotionAdapter.PromotionItem item = new PromotionAdapter.PromotionItem();
                item.id = object.optString("id");
                item.title = object.optString("title");
                item.picUrl = object.optString("picUrl");
                item.content = object.optString("content");
                item.create_time = object.optString("create_time");
                item.goods_id = object.optString("goods_id");
                JSONArray goods = object.optJSONArray("goods");
                // An activity without a goods array is still added, with an empty goods list.
                if (goods != null) {
                    for (int j = 0; j < goods.length(); j++) {
                        JSONObject temp = goods.optJSONObject(j);
                        GoodItem goodItem = new GoodItem();
                        goodItem.id = temp.optString("id");
                        goodItem.title = temp.optString("title");
                        goodItem.price = temp.optString("price");
                        // Unlike PromotionGoodListGet, thumb_img is kept exactly as given, with no
                        // prefix added.
                        goodItem.thumb_img = temp.optString("thumb_img");
                        item.list.add(goodItem);
                    }
                }
                // Each activity is added only after its goods have been filled, so rows and goods
                // keep reply order.
                info.list.add(item);
            }
        }
        return info;
    }

    public static class Info {
        public int total;
        public int per_page;
        public int current_page;
        public List<PromotionAdapter.PromotionItem> list = new ArrayList<>();
    }
}
