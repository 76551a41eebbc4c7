/*
 * Posts a new nickname for the current user; nothing in the reply is used, so parserData only
 * returns a non-null empty string.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改昵称
 */
@HttpInlet(Conn.INLET_MEMBER_NICKNAME_UPDATE)
public class MemberNicknameUpdatePost extends BaseAsyPost<Object> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String nickname;

    public MemberNicknameUpdatePost(AsyCallBack<Object> back) {
        super(back);
    }

    @Override
    protected Object parserData(JSONObject data) {
        // Any non-null value would do here; callers get no data from the reply.
        return "";
    }
}
