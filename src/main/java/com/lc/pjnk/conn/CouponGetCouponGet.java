/*
 * Request object for claiming a coupon by coupon_id for the stored user. parser turns the reply
 * into an Info only when the claim succeeds.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.INLET_COUPON_GET_COUPON)
public class CouponGetCouponGet extends BaseAsyGet {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String coupon_id;

    public CouponGetCouponGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject data) throws Exception {
        Info info = new Info();
        TOAST = info.message = data.optString("message");
        info.code = data.optInt("code");
        // Any code other than 200, including 0 from a missing code key, makes parser return null,
        // even though TOAST has already received the message.
        if (info.code == 200) {
            return info;
        }
        return null;
    }

    public static class Info {

        public int code;
        public String message;
    }
}
