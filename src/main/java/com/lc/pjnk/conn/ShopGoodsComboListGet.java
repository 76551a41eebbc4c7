/*
 * Loads a combo and shapes it as order-confirmation data, reusing the parent Info's goods list,
 * with all goods hanging under one shop row. That shop row comes from the caller-set shop_id and
 * shop_title, not from the reply, so both must be set before the reply is parsed. Price holds the
 * combo's total and combo price.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.recycler.item.OrderGoodItem;
import com.lc.pjnk.recycler.item.OrderShopItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠套餐商品 Info 也用来组装立即购买的确认订单数据
 */
@HttpInlet(Conn.INLET_SHOP_GOODS_COMBO_LIST)
public class ShopGoodsComboListGet extends BaseAsyGet<ShopGoodsComboListGet.Info> {

    public String combo_id;
    public String shop_id;
    public String shop_title;

    public ShopGoodsComboListGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // Both values fall back to 0 when missing and are narrowed to float.
        info.price.total = (float) data.optDouble("total", 0);
        info.price.combo_price = (float) data.optDouble("combo_price", 0);
        // The shop row and every goods row are marked selected, so the whole combo counts as
        // chosen.
        info.orderShopItem.isSelect = true;
        info.orderShopItem.shop_id = shop_id;
        info.orderShopItem.title = shop_title;
        JSONArray list = data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.optJSONObject(i);
                // Each goods row is tied to the single shop row built above.
                OrderGoodItem goodItem = new OrderGoodItem(info.orderShopItem);
                goodItem.isSelect = true;
                goodItem.goods_id = object.optString("id");
                goodItem.title = object.optString("title");
                goodItem.thumb_img = object.optString("thumb_img");
                goodItem.attr = object.optString("attr");
                goodItem.price = (float) object.optDouble("price", 0);
                // Missing fields fall back to defaults: number to 1, charges to "0", and price
                // (set above) to 0.
                goodItem.number = object.optInt("number", 1);
                goodItem.charges = object.optString("charges", "0");
                goodItem.rebate_percentage = object.optString("rebate_percentage");
                // member_id takes the caller-set shop_id, not a value from the reply.
                goodItem.member_id = shop_id;
                info.list.add(goodItem);
            }
        }
        return info;
    }

    public static class Info extends MemberOrderOrderAffirmGet.Info {
        public OrderShopItem orderShopItem = new OrderShopItem();
        public Price price = new Price();

        public static class Price implements Serializable {
            public float total;
            public float combo_price;
        }
    }
}
