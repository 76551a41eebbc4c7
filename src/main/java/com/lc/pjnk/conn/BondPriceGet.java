/*
 * Fetches the auction/bond figures for goods_id and the stored user. It overrides parser directly,
 * so TOAST is never set and parserData is never called.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpFinish(true)
@HttpInlet("auction/bond")
public class BondPriceGet extends BaseAsyGet<BondPriceGet.Info> {
    public String goods_id;
    /**
     * Read once when the request object is built; a later uid change is not reflected here.
     */
    public String user_id = BaseApplication.BasePreferences.readUid();

    public BondPriceGet(AsyCallBack<BondPriceGet.Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        if (object.optInt("code") == 200) {
            // A "pass" of "2" maps to pay_pass "0". Any other value, including a missing key read
            // as "", maps to "1".
            info.pay_pass = object.optString("pass").equals("2") ? "0" : "1";
            info.balance = object.optString("blance_price");
            info.price = object.optString("bond");
            return info;
        }
        // Any code other than 200 yields null, and the message is not kept.
        return null;
    }

    public static class Info {
        public String price;
        public String pay_pass;
        public String balance;
    }
}
