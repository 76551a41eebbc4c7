/*
 * Uploads a new avatar image as a form post and returns the new avatar's address as a String.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

import java.io.File;

/**
 * 修改头像：上传图片文件，返回新头像地址
 */
@HttpInlet(Conn.INLET_MEMBER_AVATAR_UPDATE)
public class MemberAvatarUpdatePost extends BaseAsyPostForm<String> {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public File avatar;

    public MemberAvatarUpdatePost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject json) throws Exception {
        TOAST = json.optString("message");
        // There are three outcomes: null for any code other than 200, "" when the code is 200 but
        // data is missing, and otherwise the avatar value, which is itself "" if that key is
        // absent.
        if (json.optInt("code") == 200) {
            JSONObject data = json.optJSONObject("data");
            return data == null ? "" : data.optString("avatar");
        }
        return null;
    }
}
