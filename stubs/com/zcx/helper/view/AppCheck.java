/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: an image that holds a
 * checked state, shown through the selected drawable state, and flips it when tapped.
 */
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AppCheck extends ImageView {

    public interface OnCheckChangeListener {
        void onCheckChange(View v, boolean isChecked);
    }

    private boolean check;
    private OnCheckChangeListener onCheckChangeListener;

    public AppCheck(Context context) {
        this(context, null);
    }

    public AppCheck(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppCheck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        setCheck(!check);
        return super.performClick();
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        setCheck(check, true);
    }

    public void setCheck(boolean check, boolean notify) {
        this.check = check;
        setSelected(check);
        if (notify && onCheckChangeListener != null) {
            onCheckChangeListener.onCheckChange(this, check);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }
}
