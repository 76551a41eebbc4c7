/*
 * Quantity control inflated from view_calculate with a minus button, a number and a plus button. A
 * click parses the shown number and passes it to the callback, which is expected to call
 * setNumber. Enabling or disabling a button swaps both its click listener and its text colour.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;

/**
 * 数量加减：点加、减只把当前数量交给回调，由回调决定新数量（setNumber）；
 * setOnAddClickNull / setOnDelClickNull 让对应按钮失效，setOnAddClickListener / setOnDelClickListener 恢复
 */
public class CalculateView extends LinearLayout implements View.OnClickListener {

    @BoundView(R.id.calculate_del)
    private TextView del;
    @BoundView(R.id.calculate_number)
    private TextView number;
    @BoundView(R.id.calculate_add)
    private TextView add;

    private OnCalculateCallBack onCalculateCallBack;

    public CalculateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_calculate, this);
        BoundViewHelper.boundView(this, this);
        // Both buttons start enabled.
        setOnAddClickListener();
        setOnDelClickListener();
    }

    @Override
    public void onClick(View v) {
        // Without a callback, clicks do nothing; this view never changes the number by itself.
        if (onCalculateCallBack == null) {
            return;
        }
        if (v == add) {
            // parseInt throws NumberFormatException if the shown text is not a whole number, for
            // example when it is empty.
            onCalculateCallBack.addNum(Integer.parseInt(getNubmer()));
        } else if (v == del) {
            onCalculateCallBack.delNum(Integer.parseInt(getNubmer()));
        }
    }

    /**
     * Returns the displayed text as it is, without parsing it.
     */
    public String getNubmer() {
        return number.getText().toString();
    }

    public void setNumber(String number) {
        this.number.setText(number);
    }

    public void setOnAddClickListener() {
        enable(add, true);
    }

    public void setOnAddClickNull() {
        enable(add, false);
    }

    public void setOnDelClickListener() {
        enable(del, true);
    }

    public void setOnDelClickNull() {
        enable(del, false);
    }

    private void enable(TextView button, boolean enable) {
        // A null listener makes the button ignore taps; colour s33 marks an enabled button and bb
        // a disabled one.
        button.setOnClickListener(enable ? this : null);
        button.setTextColor(getResources().getColor(enable ? R.color.s33 : R.color.bb));
    }

    public void setOnCalculateCallBack(OnCalculateCallBack onCalculateCallBack) {
        this.onCalculateCallBack = onCalculateCallBack;
    }

    public interface OnCalculateCallBack {
        void addNum(int number);

        void delNum(int number);
    }
}
