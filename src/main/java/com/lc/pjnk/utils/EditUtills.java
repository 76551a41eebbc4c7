/*
 * Sizes a dialog's window to hug the bottom of the screen.
 */
package com.lc.pjnk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class EditUtills {

    /**
     * 对话框贴底、占满屏幕宽度，用于密码键盘
     */
    public static void setDialog(Dialog dialog, Activity activity) {
        Window window = dialog.getWindow();
        // A dialog without a window is left untouched.
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width comes from the activity's display metrics in pixels, so the dialog spans the
        // full screen width while its height follows the content.
        params.width = metrics.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
}
