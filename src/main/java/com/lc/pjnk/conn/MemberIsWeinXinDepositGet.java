/*
 * Asks whether the current user has WeChat withdrawal bound and returns only the reply code,
 * keeping the message in TOAST.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 是否已绑定微信提现 200 已绑定
 */
@HttpInlet(Conn.WECHAT_DEPOSIT)
public class MemberIsWeinXinDepositGet extends BaseAsyGet<MemberIsWeinXinDepositGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberIsWeinXinDepositGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        // Callers decide from this code alone; a missing code reads as 0.
        info.code = object.optInt("code");
        TOAST = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
    }
}
