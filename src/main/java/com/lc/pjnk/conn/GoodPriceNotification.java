/*
 * Adds or cancels a price-drop alert for one good, as chosen by act, and keeps only the reply's
 * code and message.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 降价通知 act 1 添加 2 取消
 */
@HttpInlet(Conn.PRICE_REDUCTION)
public class GoodPriceNotification extends BaseAsyGet<GoodPriceNotification.Info> {

    public String user_id;
    public String good_id;
    public String act;

    public GoodPriceNotification(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        info.code = object.optInt("code");
        // One chained assignment keeps the message in Info and also in the inherited TOAST field.
        TOAST = info.message = object.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }
}
