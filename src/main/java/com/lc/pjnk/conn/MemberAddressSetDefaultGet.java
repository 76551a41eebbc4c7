/*
 * Marks one address, given by id, as the stored user's default and returns only the reply code.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设为默认地址
 */
@HttpInlet(Conn.INLET_MEMBER_ADDRESSS_SET_DEFAULT)
public class MemberAddressSetDefaultGet extends BaseAsyGet<MemberAddressSetDefaultGet.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String id;

    public MemberAddressSetDefaultGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        // The message is kept only in TOAST, not in Info, so callers read success from code alone.
        TOAST = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
    }
}
