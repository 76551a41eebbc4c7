/*
 * Sends a delete request for the record named by id, with user_id taken from stored preferences at
 * construction. It parses the reply into only a code and a message.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * id 砍价ID
 * user_id 砍+用户id
 */
@HttpInlet("group/delete")
@HttpFinish(true)
public class CutDeletePost extends BaseAsyGet<CutDeletePost.Info> {
    public String id;
    public String user_id;

    public CutDeletePost(AsyCallBack<Info> back) {
        super(back);
        user_id = BaseApplication.BasePreferences.readUid();
    }


    @Override
    protected CutDeletePost.Info parser(JSONObject object) throws Exception {
        CutDeletePost.Info info = new CutDeletePost.Info();
        // The message is kept only in info here; it is not copied to TOAST.
        info.code = object.optInt("code");
        info.message = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }

}
