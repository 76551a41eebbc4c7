/*
 * Sends the current user's id and an order number and reduces the reply to a flag. parser returns
 * an empty string when code is 200 and null otherwise, and keeps the server message in TOAST.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member_order/group_order")
public class CollagePaymentOrderPost extends BaseAsyPostForm {

    public String user_id = BaseApplication.BasePreferences.readUid();
    public String order_number;

    public CollagePaymentOrderPost(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected Object parser(JSONObject data) throws Exception {
        TOAST = data.optString ("message");
        return (200 == data.optInt ("code")) ? "" : null;
    }
}
