/*
 * Shared base for GET requests to the shop interface root. parser accepts only code 200 and hands
 * "data" to the parserData overload that matches its JSON shape. A subclass overrides one
 * overload; the other returns null.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpServer("http://shop.example/index.php/interfaces/")
public class BaseAsyGet<T> extends AsyGet<T> {
    public BaseAsyGet(AsyCallBack<T> back) {
        super(back);
    }

    @Override
    protected T parser(JSONObject object) throws Exception {
        // The message is copied into the inherited TOAST before the code check, so it is kept on
        // failures too.
        TOAST = object.optString("message");
        if (object.optInt("code") == 200) {
            // "data" may be an object or an array
            try {
                return parserData(object.getJSONObject("data"));
            } catch (Exception e) {
                return parserData(object.getJSONArray("data"));
            }
        } else
            return null;
    }

    protected T parserData(JSONObject object) {
        return null;
    }

    protected T parserData(JSONArray array) {
        return null;
    }
}
