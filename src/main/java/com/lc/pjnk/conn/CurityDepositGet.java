/*
 * Builds a request with a user id, read from stored preferences at construction, plus a goods id
 * and a price. It parses the reply into a code and a message, and also copies the message into
 * TOAST.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/** post
 * user_id	用户id
 * goods_id	商品id
 * price	当前出价
 */
@HttpInlet("auction/balance")
public class CurityDepositGet extends BaseAsyPost<CurityDepositGet.Info> {
    public String user_id;
    public String goods_id;
    public String price;

    public CurityDepositGet( AsyCallBack<CurityDepositGet.Info> back) {
        super( back);
        user_id = BaseApplication.BasePreferences.readUid();
    }

    @Override
    protected CurityDepositGet.Info parser(JSONObject object) throws Exception {
        CurityDepositGet.Info info = new CurityDepositGet.Info();
        info.code =  object.optInt("code");
        // This chained assignment puts the same message string into both info.message and TOAST.
        TOAST = info.message = object.optString("message");
        return info;
    }

    public static class Info  {

        public int code;
        public String message;

    }
}
