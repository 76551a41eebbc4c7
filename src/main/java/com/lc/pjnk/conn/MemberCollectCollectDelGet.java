/*
 * Removes one or more favourites by their record ids, given to the constructor, and returns the
 * reply code with the message placed in TOAST.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除收藏，id 为逗号分隔的收藏记录 id
 */
@HttpInlet(Conn.INLET_MEMBER_COLLECT_COLLECT_DEL)
public class MemberCollectCollectDelGet extends BaseAsyGet<MemberCollectCollectDelGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String id;

    public MemberCollectCollectDelGet(String id, AsyCallBack<Info> back) {
        super(back);
        // Several ids go in as one comma-separated string, not as a list.
        this.id = id;
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        TOAST = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
    }
}
