/*
 * Holds a lottery order id and delivery-address fields for the request bound to
 * Conn.SUBMIT_LOTTERY_CONTEXT. parser reduces the reply to an Info with only its code and message.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 抽奖确认收货信息
 */

@HttpInlet(Conn.SUBMIT_LOTTERY_CONTEXT)
public class ConfirmLotteryContextGet extends BaseAsyGet<ConfirmLotteryContextGet.Info> {
    public String order_id;//订单id

    public String address_name;//收货人
    public String address_area;//省市区
    public String address_site;//详细地址
    public String address_phone;//联系电话

    public ConfirmLotteryContextGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optInt("code");
        // The message also goes into the inherited TOAST field. A missing key gives an empty
        // string, and a missing code gives 0.
        TOAST = info.message = jsonObject.optString("message");
        return info;
    }

    public static class Info {

        public int code;
        public String message;
    }
}
