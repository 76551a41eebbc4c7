/*
 * Parses a spec lookup reply into an Info holding the group price, the stock count and a full
 * image URL. goods_id and attr are public fields for the caller to set, and parserData never reads
 * them; it reads only the group_price, inventory and images keys.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpCache;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop_goods/attr_gain_spec")
@HttpCache(name = "max-stale")
public class CollageGoodAttrGainGet extends BaseAsyGet< CollageGoodAttrGainGet.Info >{

    public String goods_id;

    public String attr;

    public CollageGoodAttrGainGet(AsyCallBack< Info > back) {
        super ( back );
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.group_price = data.optString ("group_price");
        info.inventory = data.optInt ("inventory");
        info.images = "http://media.example/"+data.optString ("images");
        return info;
    }


    public class Info {
       public String group_price;
       public String images;
       public int inventory;
    }
}
