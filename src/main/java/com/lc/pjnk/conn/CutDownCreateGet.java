/*
 * Asks the server to start a bargain for a goods id and attribute on behalf of the stored user. It
 * returns the reply's code, its message and the cid string.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * user_id	砍价用户id
 * goods_id	砍价商品id
 * attr	属性
 */
@HttpInlet("cut_down/create")
@HttpFinish(true)
public class CutDownCreateGet extends BaseAsyPost<CutDownCreateGet.Info> {
    public String user_id;
    public String goods_id;
    public String attr;

    public CutDownCreateGet(AsyCallBack<Info> back) {
        super(back);
        user_id = BaseApplication.BasePreferences.readUid();
    }


    @Override
    protected CutDownCreateGet.Info parser(JSONObject object) throws Exception {
        CutDownCreateGet.Info info = new CutDownCreateGet.Info();
        info.code = object.optInt("code");
        info.message = object.optString("message");
        info.cid = object.optString("cid");
        return info;
    }

    /**
     * Info is an inner, non-static class, so each instance needs an enclosing request object;
     * parser can create one because it runs on such an object.
     */
    public class Info {
        public int code;
        public String message;
        public String cid;
    }

}
