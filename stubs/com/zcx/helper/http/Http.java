/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the owner of the shared
 * loading dialog shown while requests run.
 */
package com.zcx.helper.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class Http {

    private static final Http INSTANCE = new Http();

    private Dialog dialog;

    public static Http getInstance() {
        return INSTANCE;
    }

    /** Shows the loading dialog over the Activity behind context; does nothing without one. */
    public void show(Context context) {
        Activity activity = activity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog != null && dialog.getOwnerActivity() == activity && dialog.isShowing()) {
            return;
        }
        dismiss();
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(new ProgressBar(activity));
        d.setCanceledOnTouchOutside(false);
        d.setOwnerActivity(activity);
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        d.show();
        dialog = d;
    }

    public void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // The owner activity is already gone.
            }
            dialog = null;
        }
    }

    static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
