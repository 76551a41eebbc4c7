/*
 * Reads the wallet summary for the stored uid: balance, withdrawable commission, pay-password
 * flag, coupon and red packet totals, and points. All of these are kept as strings, never null,
 * since optString returns an empty string for missing keys.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的钱包 pay_pass 0 未设置支付密码
 */
@HttpInlet(Conn.INLET_MEMBER_MY_BALANCE)
public class MyBalanceGet extends BaseAsyGet<MyBalanceGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public MyBalanceGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.balance = data.optString("balance");
        info.actual_amount = data.optString("actual_amount");
        // Per the class note, "0" means no pay password is set. A missing field reads as an empty
        // string, not "0", so a check against "0" does not match it.
        info.pay_pass = data.optString("pay_pass");
        info.coupon_total = data.optString("coupon_total");
        info.red_total = data.optString("red_total");
        info.integral = data.optString("integral");
        return info;
    }

    public static class Info {
        public String balance;//余额
        public String actual_amount;//可提现佣金
        public String pay_pass;
        public String coupon_total;
        public String red_total;
        public String integral;
    }
}
