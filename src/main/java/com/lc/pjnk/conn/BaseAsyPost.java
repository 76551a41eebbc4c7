/*
 * POST counterpart of BaseAsyGet that only handles an object "data". On code 200 it passes
 * optJSONObject("data") to parserData; otherwise it returns null.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpServer("http://shop.example/index.php/interfaces/")
public class BaseAsyPost<T> extends AsyPost<T> {
    public BaseAsyPost(AsyCallBack<T> back) {
        super(back);
    }

    @Override
    protected T parser(JSONObject object) throws Exception {
        TOAST = object.optString("message");
        // optJSONObject gives null when "data" is missing or is an array, so parserData overrides
        // must accept null.
        if (object.optInt("code") == 200)
            return parserData(object.optJSONObject("data"));
        else
            return null;
    }

    protected T parserData(JSONObject object) {
        return null;
    }
}
