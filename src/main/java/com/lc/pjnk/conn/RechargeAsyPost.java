/*
 * Creates a recharge order for the uid read from preferences at construction. The whole reply is
 * read: data holds the order number as a string, alongside the code and message.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 充值 生成充值单号 data 为单号
 */
@HttpInlet(Conn.INLET_MEMBER_RECHARGE)
public class RechargeAsyPost extends BaseAsyPost<RechargeAsyPost.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public RechargeAsyPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        // data is read whatever the code, so on failure it is usually an empty string rather than
        // a real order number.
        info.data = object.optString("data");
        TOAST = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String data;
    }
}
