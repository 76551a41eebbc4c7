/*
 * Fetches the logged-in member's QR code image path and turns it into a full image address. The
 * uid is read from stored preferences when the request object is built.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的二维码（邀请码图片），与 ShopQrGet 同样返回图片路径
 */
@HttpInlet(Conn.INLET_MEMBER_QRCODE)
public class MemberQrGet extends BaseAsyGet<String> {

    public String user_id = BaseApplication.BasePreferences.readUid();

    public MemberQrGet(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject json) throws Exception {
        // The message goes to TOAST whatever the code is. Only code 200 yields an address built
        // from a fixed host plus data; any other code returns null.
        TOAST = json.optString("message");
        if (json.optInt("code") == 200) {
            return "http://shop-api.example/" + json.optString("data");
        }
        return null;
    }
}
