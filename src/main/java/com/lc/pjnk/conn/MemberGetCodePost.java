/*
 * Requests a verification code for the phone and type fields and returns the code field of the
 * reply's data.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取验证码 type reg 注册
 */
@HttpInlet(Conn.INLET_MEMBER_GET_CODE)
public class MemberGetCodePost extends BaseAsyPost<MemberGetCodePost.Info> {

    public String phone;
    public String type;

    public MemberGetCodePost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parserData(JSONObject data) {
        Info info = new Info();
        // A null data object yields an empty code instead of throwing, and an absent key also
        // gives an empty string.
        info.code = data == null ? "" : data.optString("code");
        return info;
    }

    public static class Info {
        public String code;
    }
}
