/*
 * No Alipay service can be had here, so pay never makes a payment: it tells the user that Alipay
 * is not available and then calls onEnd on the main thread, never onSuccess, which leaves the
 * order unpaid.
 */
package com.lc.pjnk.action;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public abstract class ALiPayAction {

    private final Activity activity;
    private final String notifyUrl;

    public ALiPayAction(Activity activity, String notifyUrl) {
        this.activity = activity;
        this.notifyUrl = notifyUrl;
    }

    protected abstract void onSuccess();

    protected abstract void onEnd();

    public void pay(String subject, String body, String outTradeNo, String totalAmount) {
        Log.w("ALiPayAction", "Alipay is not available; order " + outTradeNo + " (" + totalAmount + " yuan, notify " + notifyUrl + ") not paid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "支付宝支付不可用", Toast.LENGTH_SHORT).show();
                onEnd();
            }
        });
    }
}
