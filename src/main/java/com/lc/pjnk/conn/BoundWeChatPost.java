/*
 * GET request to member_withdraw/binding with the stored uid and an open_id. Its parser ignores
 * "data" and returns only the response code, storing the message in TOAST.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_withdraw/binding")
public class BoundWeChatPost extends BaseAsyGet<BoundWeChatPost.Info> {
    /**
     * Read when the request object is constructed, not when the request is parsed.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();
    public String open_id;

    public BoundWeChatPost(AsyCallBack<BoundWeChatPost.Info> back) {
        super(back);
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
        public String message;
    }
}
