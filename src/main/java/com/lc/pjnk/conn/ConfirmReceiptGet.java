/*
 * Request built on BaseAsyPost rather than BaseAsyGet and bound to the integral-goods
 * confirm_order path. It carries an id plus the stored user id, and parses the reply into code and
 * message.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.INLET_MEMBER_CONFIRM_TAKE)
public class ConfirmReceiptGet extends BaseAsyPost<ConfirmReceiptGet.Info> {
    public String id;
    /**
     * Read from BaseApplication.BasePreferences when the object is constructed, so a later change
     * of the stored uid does not reach an existing request.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public ConfirmReceiptGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optInt("code");
        TOAST = info.message = jsonObject.optString("message");

        return info;
    }

    public static class Info {

        public int code;
        public String message;
    }
}
