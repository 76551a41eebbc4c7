/*
 * Loads promotion goods by reading the whole reply rather than its data; the goods sit at
 * top-level goods_list.data. Each picture path is prefixed with Conn.IMAGE. The goods go into a
 * BaseArrayList together with a flag marking the final one.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 促销商品列表 商品在顶层 goods_list 中，图片为相对地址，两个一行
 */
@HttpInlet(Conn.PROMOTION_GOOD_LIST)
public class PromotionGoodListGet extends BaseAsyGet<PromotionGoodListGet.Info> {

    public String goods_id;

    public PromotionGoodListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        // The message is stored first, so a failure still carries text. Any code other than 200
        // returns null.
        if (object.optInt("code") == 200) {
            Info info = new Info();
            JSONObject goods_list = object.optJSONObject("goods_list");
            // A missing goods_list or data array gives an Info with an empty list rather than
            // null.
            JSONArray array = goods_list == null ? null : goods_list.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject temp = array.optJSONObject(i);
                    GoodItem item = new GoodItem();
                    item.id = temp.optString("id");
                    item.title = temp.optString("title");
                    item.price = temp.optString("price");
                    item.sale_number = temp.optString("sale_number");
                    item.thumb_img = Conn.IMAGE + temp.optString("picUrl");
                    // The second argument is true only for the final goods; with 5 goods, only i =
                    // 4 passes true.
                    info.list.add(item, i == array.length() - 1);
                }
            }
            return info;
        }
        return null;
    }

    public static class Info {
        public BaseArrayList list = new BaseArrayList();
    }
}
