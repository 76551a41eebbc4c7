/*
 * Requests a chat token for the caller-set user id, username and avatar. The code and message are
 * always kept, while userId and token are filled only on success.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取融云 token
 */
@HttpInlet(Conn.RONGYUN_KEFU_CHAT)
public class RongYunToketGet extends BaseAsyGet<RongYunToketGet.Info> {

    public String user_id;
    public String username;
    public String portraitUri;

    public RongYunToketGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        TOAST = object.optString("message");
        JSONObject data = object.optJSONObject("data");
        // Both code 200 and a data object are required; otherwise userId and token stay null.
        if (info.code == 200 && data != null) {
            info.userId = data.optString("userId");
            info.token = data.optString("token");
        }
        return info;
    }

    public static class Info {
        public int code;
        public String userId;
        public String token;
    }
}
