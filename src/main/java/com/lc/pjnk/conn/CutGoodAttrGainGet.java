/*
 * Looks up the price, stock count and image for a goods id and attribute. It reads cut_price,
 * inventory and images from the object passed to parserData.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpCache;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 属性相关参数
 */
@HttpInlet("shop_goods/attr_cut_spec")
@HttpCache(name = "max-stale")
public class CutGoodAttrGainGet extends BaseAsyGet<CutGoodAttrGainGet.Info> {

    public String goods_id;
    public String attr;


    public CutGoodAttrGainGet(AsyCallBack<Info> back) {
        super(back);
    }
    @Override
    protected Info parserData(JSONObject object) {

        Info info = new Info();
        // The cut_price value is stored under the name group_price.
        info.group_price = object.optString("cut_price");
        info.inventory = object.optInt("inventory");
        // The image path gets the fixed host prefix.
        info.images = "http://shop.example/" + object.optString("images");



        return info;
    }

    public class Info{
        public int inventory;
        public String group_price;
        public String images;

    }
}
