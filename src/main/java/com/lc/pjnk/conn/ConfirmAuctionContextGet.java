/*
 * Sends the order id and the delivery address fields, and returns an Info with the reply code and
 * message for any code, never null. The caller must check code itself; the message also goes to
 * TOAST.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("auction/generating_order")
public class ConfirmAuctionContextGet extends BaseAsyGet<ConfirmAuctionContextGet.Info> {

    public String order_id;
    public String address_name;
    public String address_phone;
    public String address_area;
    public String address_site;

    public ConfirmAuctionContextGet( AsyCallBack< Info > back) {
        super( back );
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
