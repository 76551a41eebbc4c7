/*
 * Stand-in for the WeChat Pay helper module, which can't be had here: there is no WeChat Pay
 * service behind it, so pay never makes a payment; it tells the user that WeChat Pay is not
 * available and the order stays unpaid. Subclasses supply the merchant settings.
 */
package com.module.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public abstract class WXPay {

    private final Context context;

    public WXPay(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    protected abstract String notifyUrl();

    protected abstract String appId();

    protected abstract String mchId();

    protected abstract String apiKey();

    protected abstract String spbillCreateIp();

    public void pay(String body, String attach, final String outTradeNo, String totalFee) {
        Log.w("WXPay", "WeChat Pay is not available; order " + outTradeNo + " (" + totalFee + " fen) not paid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "微信支付不可用", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
