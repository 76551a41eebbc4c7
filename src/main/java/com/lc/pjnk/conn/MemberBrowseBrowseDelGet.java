/*
 * Deletes one or more browse records, whose ids are passed to the constructor, and returns the
 * reply code and message.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除浏览记录，id 为逗号分隔的浏览记录 id
 */
@HttpInlet(Conn.INLET_MEMBER_BROWSE_BROWSE_DEL)
public class MemberBrowseBrowseDelGet extends BaseAsyGet<MemberBrowseBrowseDelGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String id;

    public MemberBrowseBrowseDelGet(String id, AsyCallBack<Info> back) {
        super(back);
        // The id string is stored as given, so to remove several records their ids must already be
        // joined with commas, per the class comment.
        this.id = id;
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        TOAST = info.message = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
