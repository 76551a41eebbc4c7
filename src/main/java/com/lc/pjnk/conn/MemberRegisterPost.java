/*
 * Registration request with username, code and password set by the caller. On success only the new
 * user_id is read back from the reply data.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 注册
 */
@HttpInlet(Conn.INLET_MEMBER_REGISTER)
public class MemberRegisterPost extends BaseAsyPost<MemberRegisterPost.Info> {

    public String username;
    public String code;
    public String password;

    public MemberRegisterPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // optString gives an empty string, not null, when user_id is absent.
        info.user_id = data.optString("user_id");
        return info;
    }

    public static class Info {
        public String user_id;
    }
}
