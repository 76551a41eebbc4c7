/*
 * Edits an existing address chosen by id. It holds the same fields as MemberAddressCreatePost and
 * returns the reply code.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 编辑收货地址 status 1 默认 2 非默认
 */
@HttpInlet(Conn.INLET_MEMBER_ADDRESS_UPDATE)
public class MemberAddressUpdatePost extends BaseAsyPost<MemberAddressUpdatePost.Info> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    /**
     * The one field that MemberAddressCreatePost lacks; it picks the address to change.
     */
    public String id;
    public String name;
    public String phone;
    public String area_id;
    public String area_info;
    public String address;
    /**
     * Uses the same convention as creation: "1" for the default and "2" for any other.
     */
    public String status;

    public MemberAddressUpdatePost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        Info info = new Info();
        info.code = object.optInt("code");
        return info;
    }

    public static class Info {
        public int code;
    }
}
