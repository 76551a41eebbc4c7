/*
 * Changes the stored user's payment password by posting the old value in pay_pass and the new one
 * in new_pass. Only the server code is returned, and the message goes to the inherited TOAST
 * field.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/update_payment_code")
public class UpdatePayPswAsyPost extends BaseAsyPost<UpdatePayPswAsyPost.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * Both fields default to empty strings, so if left unset they are empty rather than null.
     */
    public String pay_pass = "";//旧密码
    public String new_pass = "";//新密码

    public UpdatePayPswAsyPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject json) throws Exception {
        Info info = new Info();
        info.code = json.optInt("code");
        TOAST = json.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
