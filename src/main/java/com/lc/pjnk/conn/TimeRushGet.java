/*
 * Sends a flash-sale request for one goods id and returns only the reply code, with the message
 * stored in the inherited TOAST field.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop_goods/flash_sale")
public class TimeRushGet extends BaseAsyGet<TimeRushGet.Info> {

    public String goods_id;

    /**
     * The goods id is the only request field, and it is set here so it is in place before any
     * request.
     */
    public TimeRushGet(String goods_id, AsyCallBack<Info> back) {
        super(back);
        this.goods_id = goods_id;
    }

    @Override
    protected Info parser(JSONObject json) throws Exception {
        Info info = new Info();
        TOAST = json.optString("message");
        info.code = json.optInt("code");
        return info;
    }

    public class Info {
        public int code;
        public String message;
    }
}
