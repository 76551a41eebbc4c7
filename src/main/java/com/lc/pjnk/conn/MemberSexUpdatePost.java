/*
 * Sends a new sex value (1 or 2 per the class note) for the uid read from preferences at
 * construction. No reply data is used.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改性别 sex 1 男 2 女
 */
@HttpInlet(Conn.INLET_MEMBER_SEX_UPDATE)
public class MemberSexUpdatePost extends BaseAsyPost<Object> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String sex;

    public MemberSexUpdatePost(AsyCallBack<Object> back) {
        super(back);
    }

    @Override
    protected Object parserData(JSONObject data) {
        // Returns an empty string regardless of data; success is judged by the call's outcome
        // alone.
        return "";
    }
}
