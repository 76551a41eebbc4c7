/*
 * Base for the app's dialogs: removes the title bar, and each setContentView overload runs the
 * view binding on the new content, so subclasses can use their @BoundView fields straight after
 * setting a layout.
 */
package com.lc.pjnk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.zcx.helper.bound.BoundViewHelper;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must come before any content is set, because Android rejects window features requested
        // after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        BoundViewHelper.boundView(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        BoundViewHelper.boundView(this, view);
    }
}
