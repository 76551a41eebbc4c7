/*
 * Changes one cart entry (cart_id) of goods id to a new attr and number, with the uid read from
 * preferences at construction. Only the reply code comes back, and the message is kept in TOAST.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改购物车 id 商品id
 */
@HttpInlet(Conn.INLET_MEMBER_SHOPPING_CART_CART_UPDATE)
public class MemberShoppingCartCartUpdateGet extends BaseAsyGet<MemberShoppingCartCartUpdateGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String id;
    public String cart_id;
    public String attr;
    public String number;

    public MemberShoppingCartCartUpdateGet(AsyCallBack<Info> back) {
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
