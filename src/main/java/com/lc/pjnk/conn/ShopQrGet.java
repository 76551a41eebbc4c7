/*
 * Asks the server to create a QR code for a shop, and returns the code, the message and, on code
 * 200, the image address.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shop/createQrcode")
@HttpFinish(true)
public class ShopQrGet extends BaseAsyGet<ShopQrGet.Info>{

    public String shop_id;
    /**
     * Captured from stored preferences at construction time, not when the request is sent.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public ShopQrGet(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject json) throws Exception {
        Info info = new Info();
        info.code = json.optInt("code");
        info.message = json.optString("message");
        if (info.code == 200) {
            // Set only on code 200, so for other codes data stays null. A missing data field
            // yields the host prefix alone.
            info.data = "http://shop-api.example/" + json.optString("data");
        }
        return info;
    }

    public static class Info {
        public int code;
        public String message;
        public String data;
    }

}
