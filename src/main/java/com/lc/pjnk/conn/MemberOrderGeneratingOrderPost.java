/*
 * Posts the Keys JSON and returns the new order_number from the reply's data, or an empty string
 * when that key is absent.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 生成订单 Keys 为确认订单页组装的 JSON 成功返回订单号
 */
@HttpInlet(Conn.INLET_MEMBER_ORDER_GENERATING_ORDER)
public class MemberOrderGeneratingOrderPost extends BaseAsyPost<String> {

    public String Keys;

    public MemberOrderGeneratingOrderPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parserData(JSONObject data) {
        return data.optString("order_number");
    }
}
