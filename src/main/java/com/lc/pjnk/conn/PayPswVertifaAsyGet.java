/*
 * Verifies a pay password for the uid read from preferences at construction. Per the class note,
 * Info.code is 200 when the password is correct, and the message is kept in TOAST.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 验证支付密码 200 正确
 */
@HttpInlet(Conn.INLET_MEMBER_PAYPSW_VERIFY)
public class PayPswVertifaAsyGet extends BaseAsyGet<PayPswVertifaAsyGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String pay_pass;

    public PayPswVertifaAsyGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        TOAST = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
    }
}
