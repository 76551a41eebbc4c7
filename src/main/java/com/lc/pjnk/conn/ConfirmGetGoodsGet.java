/*
 * Confirms receipt for one order id, which is passed through the constructor. Whatever the code,
 * it returns the reply code and message as an Info, and the message is also stored in TOAST.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auction/confirmation")
public class ConfirmGetGoodsGet extends BaseAsyGet<ConfirmGetGoodsGet.Info>{

    public String order_id;

    public ConfirmGetGoodsGet(String order_id, AsyCallBack< Info > back) {
        super( back );
        this.order_id = order_id;
    }

    @Override
    protected Info parser(JSONObject data) throws Exception {
        Info info = new Info();
        info.code = data.optInt ("code");
        info.message = TOAST = data.optString ("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }

}
