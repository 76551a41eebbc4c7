/*
 * Posts the username and password fields for login and turns the reply's data into an Info holding
 * user id, name and avatar.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 登录
 */
@HttpInlet(Conn.INLET_MEMBER_LOGIN)
public class MemberLoginPost extends BaseAsyPost<MemberLoginPost.Info> {

    public String username;
    public String password;

    public MemberLoginPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // data is used directly, so this needs a non-null data object; absent keys become empty
        // strings.
        info.user_id = data.optString("user_id");
        info.username = data.optString("username");
        info.avatar = data.optString("avatar");
        return info;
    }

    public static class Info {
        public String user_id;
        public String username;
        public String avatar;
    }
}
