/*
 * Sends a cancel-collection request for one goods_id and reduces the reply to its numeric code,
 * keeping the reply's message in the inherited TOAST field.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 取消收藏商品
 */
@HttpInlet(Conn.INLET_SHOP_GOODS_CANCEL_COLLECTION)
public class MemberCollectShopsGet extends BaseAsyGet<MemberCollectShopsGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String goods_id;

    public MemberCollectShopsGet(String goods_id, AsyCallBack<Info> back) {
        super(back);
        this.goods_id = goods_id;
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        // This override reads code and message from the reply object it is given, not from a data
        // object; a missing code reads as 0.
        info.code = object.optInt("code");
        TOAST = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
    }
}
