/*
 * Exchanges points for one integral good, using goods_id and address_id along with the stored user
 * id, and returns the reply's code and message.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 积分商品兑换
 */
@HttpInlet(Conn.INLET_MEMBER_INTRGRAL_CONCERSIN)
public class IntegralConversionGet extends BaseAsyGet<IntegralConversionGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String goods_id;
    public String address_id;

    public IntegralConversionGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        // The message goes into Info and also into the inherited TOAST field.
        TOAST = info.message = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
