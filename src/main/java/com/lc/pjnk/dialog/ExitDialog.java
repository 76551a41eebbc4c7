/*
 * Logout confirmation: a tap on the confirm view calls onTrue, and a tap on any other view with
 * this listener calls onCancle, which subclasses implement.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;

/**
 * 退出登录确认；两个按钮都不自动关闭对话框，由子类决定
 */
public abstract class ExitDialog extends BaseDialog implements View.OnClickListener {

    @BoundView(R.id.exit_true)
    private View sure;
    @BoundView(R.id.exit_cancel)
    private View cancel;

    public ExitDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_views_exit);
        // A colour of 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == sure) {
            onTrue();
        } else {
            onCancle();
        }
    }

    protected abstract void onTrue();

    protected abstract void onCancle();
}
