/*
 * Files a return or refund request for the order named by order_number and returns only the reply
 * code, keeping the message in the inherited TOAST field.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 申请退货/退款
 */
@HttpInlet(Conn.INLET_MEMBER_ORDER_ORDER_REFUND)
public class MemberOrderOrderRefundGet extends BaseAsyGet<MemberOrderOrderRefundGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String order_number;

    public MemberOrderOrderRefundGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        // Reads the whole reply rather than a data object; a missing code reads as 0.
        info.code = object.optInt("code");
        TOAST = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
    }
}
