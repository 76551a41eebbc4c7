/*
 * Sends the same order-creation request as the plain variant, for group-buy and bargain orders,
 * and returns order_number from the reply's data, or an empty string when it is absent.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 拼团、砍价生成订单 Keys 中带 group_act / group_id / cut_id 成功返回订单号
 */
@HttpInlet(Conn.INLET_MEMBER_ORDER_GENERATING_ORDER)
public class MemberOrderGeneratingOrderPost2 extends BaseAsyPost<String> {

    public String Keys;

    public MemberOrderGeneratingOrderPost2(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parserData(JSONObject data) {
        return data.optString("order_number");
    }
}
