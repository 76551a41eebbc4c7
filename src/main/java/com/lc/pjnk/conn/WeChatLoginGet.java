/*
 * Exchanges a WeChat openid and token for a login. Code 200 yields the account's user_id from
 * data. Code 403 yields the profile fields from the top level of the reply. Any other code leaves
 * every field except code null.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.Serializable;

import org.json.JSONObject;

@HttpInlet("we_chat/obtain")
public class WeChatLoginGet extends BaseAsyGet<WeChatLoginGet.Info> {

    public String openid;
    public String token;

    public WeChatLoginGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject json) throws Exception {
        Info info = new Info();
        JSONObject value;
        info.code = json.optInt("code");
        if (info.code == 200) {
            value = json.optJSONObject("data");
            // This is the only path that sets user_id, and data must be present on a 200 reply.
            info.user_id = value.optString("user_id");
        } else if (info.code == 403) {
            // The profile fields come from the top level of the reply, not from data.
            info.sex = json.optString("sex");
            info.headimgurl = json.optString("headimgurl");
            info.nickname = json.optString("nickname");
            info.unionid = json.optString("unionid");
        }
        return info;
    }

    /**
     * Serializable, so the whole result can be written with Java serialization.
     */
    public static class Info implements Serializable {
        public int code;
        public String message;
        public String user_id;
        public String sex;
        public String headimgurl;
        public String nickname;
        public String unionid;
    }
}
