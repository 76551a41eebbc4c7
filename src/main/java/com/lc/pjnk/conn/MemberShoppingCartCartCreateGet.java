/*
 * Adds goods to the cart by sending goods id, price, attr, number and the limited flag with the
 * stored uid. The result carries only the reply code, and the message is left in TOAST.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 加入购物车 id 商品id limited_status 1 限量抢购
 */
@HttpInlet(Conn.INLET_MEMBER_SHOPPING_CART_CART_CREATE)
public class MemberShoppingCartCartCreateGet extends BaseAsyGet<MemberShoppingCartCartCreateGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String id;
    public String price;
    public String attr;
    public String number;
    public String limited_status;

    public MemberShoppingCartCartCreateGet(AsyCallBack<Info> back) {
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
