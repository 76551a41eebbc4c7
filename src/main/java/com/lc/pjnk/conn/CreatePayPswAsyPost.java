/*
 * Sends the current user's new payment password and keeps only the reply code, while passing the
 * server message on through the base class's TOAST field.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设置支付密码
 */
@HttpInlet(Conn.INLET_MEMBER_CREATE_PAYPSW)
public class CreatePayPswAsyPost extends BaseAsyPost<CreatePayPswAsyPost.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * Starts empty; the caller sets the password before sending.
     */
    public String pay_pass = "";

    public CreatePayPswAsyPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject json) throws Exception {
        Info info = new Info();
        info.code = json.optInt("code");
        // The message is stored in TOAST rather than in Info, so callers get it only through the
        // base class's toast.
        TOAST = json.optString("message");
        return info;
    }

    public static class Info {
        public int code;
    }
}
