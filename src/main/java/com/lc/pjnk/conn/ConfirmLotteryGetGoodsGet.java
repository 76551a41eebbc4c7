/*
 * Request object for the draw confirmation path. The constructor takes the order id along with the
 * callback, and parser turns the reply into an Info holding only code and message.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 抽奖确认收货接口
 */

@HttpInlet(Conn.DRAW_ORDER_GET_GOOD)
public class ConfirmLotteryGetGoodsGet extends BaseAsyGet<ConfirmLotteryGetGoodsGet.Info> {


    public String order_id;


    public ConfirmLotteryGetGoodsGet(String order_id,AsyCallBack<Info> back) {
        super(back);
        this.order_id = order_id;

    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optInt("code");
        // optInt and optString fall back to 0 and an empty string when a key is absent, so an Info
        // is returned whatever the code is.
        TOAST = info.message = jsonObject.optString("message");
        return info;
    }

    public static class Info {
        public int code;
        public String message;
    }


}
