/*
 * Removes the cart entries whose ids are joined by commas in id, for the uid read from preferences
 * at construction. The reply yields only its code, and its message is stored in TOAST.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除购物车 id 为逗号分隔的购物车id
 */
@HttpInlet(Conn.INLET_MEMBER_SHOPPING_CART_CART_DESTROY)
public class MemberShoppingCartCartDestroyGet extends BaseAsyGet<MemberShoppingCartCartDestroyGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String id;

    public MemberShoppingCartCartDestroyGet(AsyCallBack<Info> back) {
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
    }
}
