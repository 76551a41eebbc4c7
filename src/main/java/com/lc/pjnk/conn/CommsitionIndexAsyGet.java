/*
 * Reads the current user's commission summary into strings: totals, pending and audited amounts,
 * distribution figures, the pay_pass value and the self figures. parserData copies each key as the
 * server sent it, except self_general_income, which becomes "0" when negative.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpFinish (value = true)
@HttpInlet("member_brokerage/brokerage_index")
public class CommsitionIndexAsyGet extends BaseAsyGet<CommsitionIndexAsyGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid ();

    public CommsitionIndexAsyGet(AsyCallBack<Info> back) {
        super(back);
    }


    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        info.general_income = data.optString ("general_income");
        info.to_yield = data.optString ("to_yield");
        info.to_audit = data.optString ("to_audit");
        info.actual_amount = data.optString ("actual_amount");
        info.distribution = data.optString ("distribution");
        // The field name drops the _count suffix of its key.
        info.distribution_order = data.optString ("distribution_order_count");
        info.pay_pass = data.optString ("pay_pass");
        info.distribution_general_income = data.optString("distribution_general_income");
        info.distribution_to_yield = data.optString("distribution_to_yield");
        info.self_distribution_order= data.optString("self_distribution_order");
        // A negative value is shown as "0", so "-3.5" becomes "0". A non-negative value keeps the
        // server string as is, so "7.20" stays "7.20". A missing or non-numeric value reads as NaN,
        // so the server string is kept as is.
        info.self_general_income = data.optDouble("self_general_income") < 0 ? "0" : data.optString("self_general_income");

        // Not clamped, so a negative value passes through as sent.
        info.self_to_yield = data.optString("self_to_yield");
        return info;
    }

    // An inner, non-static class, so it can only be created with an enclosing request object, as
    // parserData does with new Info().
    public class Info {
        public String general_income;  //总的可提现收益
        public String to_yield;
        public String to_audit;
        public String actual_amount;
        public String distribution;
        public String distribution_order;
        public String pay_pass;
        public String distribution_general_income;
        public String distribution_to_yield;
        public String self_distribution_order;
        public String self_general_income;
        public String self_to_yield;



    }
}
