/*
 * Password-reset request carrying phone, code and new password set by the caller. Nothing in the
 * reply data is read.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 重置登录密码：手机号、验证码、新密码；code 200 时成功，其余走失败
 */
@HttpInlet(Conn.INLET_MEMBER_RETRIEVE)
public class MemberRetrievePost extends BaseAsyPost<Object> {

    public String phone;
    public String code;
    public String password;

    public MemberRetrievePost(AsyCallBack<Object> back) {
        super(back);
    }

    @Override
    protected Object parserData(JSONObject data) {
        // Returns an empty string whatever data holds, so only the outcome of the call carries
        // meaning.
        return "";
    }
}
