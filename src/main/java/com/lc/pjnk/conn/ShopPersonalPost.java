/*
 * Submits a shop owner's personal details as a form that includes two image files, and returns the
 * server's code and message unchanged. user_id is read from stored preferences when the object is
 * built, so a fresh instance is needed after the stored user changes.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpProgress;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("set_shop/personal")
@HttpProgress
public class ShopPersonalPost extends BaseAsyPostForm<ShopPersonalPost.Info>{

    public String user_id= BaseApplication.BasePreferences.readUid();
    public String name;
    public String number_id;
    public String type;
    public File pic_url;
    public File person_img;
    public String title;

    public ShopPersonalPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject json) throws Exception {
        // An Info is returned for every reply, so callers must check code themselves to detect
        // success.
        Info info=new Info();
        info.code=json.optInt("code");
        info.message=json.optString("message");
        return info;
    }

    public static class Info{
        public int code;
        public String message;
    }

}
