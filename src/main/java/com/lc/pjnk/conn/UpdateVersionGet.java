/*
 * Checks for a newer app version, given the current one in versions, and returns the code, the
 * message and a download address.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index/check_update")
public class UpdateVersionGet extends BaseAsyGet<UpdateVersionGet.Info> {


    public String versions;

    public UpdateVersionGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject json) {
        TOAST = json.toString();
        Info info = new Info();
        info.code = json.optInt("code");
        info.message =json.optString("message");
        // Codes 200 and 401 both read the url field. For any other code data stays null.
        if (info.code == 200||info.code == 401) {
            info.data = json.optString("url");
        }
        return info;
    }

    public static class Info {
        public int code;
        public String message;
        public String data;
    }
}
