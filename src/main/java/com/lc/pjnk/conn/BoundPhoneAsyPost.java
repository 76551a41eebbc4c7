/*
 * Carries registration fields (unionid, nickname, tel, headimgurl, password, sex) for
 * We_chat/obtain_zhuce. The parser returns an Info carrying the response code in every case, plus
 * user_id from "data" when the code is 200.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("We_chat/obtain_zhuce")
public class BoundPhoneAsyPost extends BaseAsyPost<BoundPhoneAsyPost.Info> {
    public String unionid, nickname, tel, headimgurl;
    public String password,sex;
    public BoundPhoneAsyPost(AsyCallBack<BoundPhoneAsyPost.Info> back) {
        super(back);
    }


    @Override
    protected BoundPhoneAsyPost.Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        if (info.code == 200) {
            info.user_id = object.optJSONObject("data").optString("user_id");
        }
        // TOAST is set after parsing, for success and failure alike.
        TOAST = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String user_id, message;
    }
}
