/*
 * For goods_id and a comma-joined attr combination, reads that combination's price, inventory and
 * images.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 商品属性组合的价格、库存、图片 attr 为逗号分隔的属性值
 */
@HttpInlet(Conn.INLET_SHOP_GOODS_ATTR_GAIN)
public class ShopGoodsAttrGainGet extends BaseAsyGet<ShopGoodsAttrGainGet.Info> {

    public String goods_id;
    public String attr;

    public ShopGoodsAttrGainGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.price = data.optString("price");
        // A missing inventory reads as 0.
        info.inventory = data.optInt("inventory");
        info.images = data.optString("images");
        return info;
    }

    public static class Info {
        public String price;
        public int inventory;
        public String images;
    }
}
