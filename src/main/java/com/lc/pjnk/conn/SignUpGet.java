/*
 * Records a sign-in for the stored user, and returns the code and, on success, the reward amount.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//签到
@HttpInlet("member_sign/create")
public class SignUpGet extends BaseAsyGet {

    /**
     * Captured from stored preferences when the object is built.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public SignUpGet(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject json) throws Exception {
        Info info =new Info();
        TOAST=json.optString("message");
        info.code=json.optInt("code");
        if (info.code==200){
            // Read as an int from the top level of the reply. For any other code it stays 0.
            info.sign_price=json.optInt("sign_price");
        }
        return info;
    }

    public static class Info {
        public int code;// 状态码
        public String message; // 信息
        public int sign_price;
    }
}
