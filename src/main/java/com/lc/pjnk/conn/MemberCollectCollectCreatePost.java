/*
 * Adds a favourite for the stored user and returns only the reply code. The target id and its type
 * are fixed in the constructor.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 收藏 type 1 商品 2 店铺
 */
@HttpInlet(Conn.INLET_MEMBER_COLLECT_COLLECT_CREATE)
public class MemberCollectCollectCreatePost extends BaseAsyPost<MemberCollectCollectCreatePost.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String id;
    /**
     * Per the class comment, "1" means a good and "2" a shop.
     */
    public String type;

    public MemberCollectCollectCreatePost(String id, String type, AsyCallBack<Info> back) {
        super(back);
        this.id = id;
        this.type = type;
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
