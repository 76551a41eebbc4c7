/*
 * Posts a balance payment for the order_number and goods_id fields and turns the reply's code into
 * the result, keeping the reply message in TOAST.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 余额支付订单 成功返回空字符串 失败返回 null
 */
@HttpInlet(Conn.INLET_MEMBER_ORDER_PAYMENT_ORDER)
public class MemberOrderPaymentOrderPost extends BaseAsyPost {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String order_number;
    public String goods_id;

    public MemberOrderPaymentOrderPost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject data) throws Exception {
        TOAST = data.optString("message");
        // Only code 200 counts as success; any other code, and a missing one (read as 0), yields
        // null.
        return (200 == data.optInt("code")) ? "" : null;
    }
}
