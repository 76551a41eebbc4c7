/*
 * Moves an amount of commission into the current user's balance. It returns the reply code and
 * message, and the message is also put into TOAST.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 佣金提现到余额
 */
@HttpInlet(Conn.INLET_MEMBER_WITHDRAW_BALANCE)
public class DepositBalanceAsyPost extends BaseAsyPost<DepositBalanceAsyPost.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * The amount, as a string; it is null until the caller sets it.
     */
    public String price;

    public DepositBalanceAsyPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        // TOAST and Info.message both receive the server message through one chained assignment.
        TOAST = info.message = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
