/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: shows short toasts
 * from any thread without a Context.
 */
package com.zcx.helper.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zcx.helper.app.AppApplication;

public class UtilToast {

    public static void show(final Object text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppApplication.getContext(), String.valueOf(text), Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
        }
    }
}
