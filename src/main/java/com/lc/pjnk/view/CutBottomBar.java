/*
 * Button strip for one bargain entry: setType picks which of five inflated buttons are visible,
 * and each click is routed to the matching method of one OnOrderFunctionCallBack. BoundViewHelper
 * fills the fields after inflation, so the listeners and setType can only run after that binding.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;

/**
 * 我的砍价一行底部的按钮：setType 0 砍价成功（订单详情），1 砍价中（砍价详情、立即购买、继续砍价），
 * 2 砍价失败（砍价详情、再砍一次）
 */
public class CutBottomBar extends LinearLayout implements View.OnClickListener {

    @BoundView(R.id.cut_bar_cut_des)
    private View cutDes;
    @BoundView(R.id.cut_bar_pay)
    private View pay;
    @BoundView(R.id.cut_bar_continue)
    private View goOn;
    @BoundView(R.id.cut_bar_order_des)
    private View orderDes;
    @BoundView(R.id.cut_bar_cut_again)
    private View cutAgain;

    private OnOrderFunctionCallBack onOrderFunctionCallBack;

    public CutBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Right padding of 10dp is converted to pixels by screen density, e.g. 20 px at density 2.
        setPadding(0, 0, (int) (10 * getResources().getDisplayMetrics().density), 0);
        LayoutInflater.from(context).inflate(R.layout.view_cut_bottom_bar, this);
        BoundViewHelper.boundView(this, this);
        // All five buttons share this view as their listener; onClick tells them apart by
        // identity.
        for (View view : new View[]{cutDes, pay, goOn, orderDes, cutAgain}) {
            view.setOnClickListener(this);
        }
        // Starts in the in-progress layout.
        setType(1);
    }

    public void setType(int type) {
        // Any type other than 0, 1 or 2 hides every button.
        cutDes.setVisibility(type == 1 || type == 2 ? VISIBLE : GONE);
        pay.setVisibility(type == 1 ? VISIBLE : GONE);
        goOn.setVisibility(type == 1 ? VISIBLE : GONE);
        orderDes.setVisibility(type == 0 ? VISIBLE : GONE);
        cutAgain.setVisibility(type == 2 ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no callback is set.
        if (onOrderFunctionCallBack == null) {
            return;
        }
        if (v == cutDes) {
            onOrderFunctionCallBack.onCutDes();
        } else if (v == pay) {
            onOrderFunctionCallBack.onPay();
        } else if (v == goOn) {
            onOrderFunctionCallBack.onContinue();
        } else if (v == orderDes) {
            onOrderFunctionCallBack.onOrderDes();
        } else if (v == cutAgain) {
            onOrderFunctionCallBack.onCutAgain();
        }
    }

    public void setOnOrderFunctionCallBack(OnOrderFunctionCallBack onOrderFunctionCallBack) {
        this.onOrderFunctionCallBack = onOrderFunctionCallBack;
    }

    /**
     * Each method matches one button and takes no arguments, so the implementer must already know
     * which entry this bar belongs to.
     */
    public interface OnOrderFunctionCallBack {
        void onPay();

        void onCutDes();

        void onOrderDes();

        void onContinue();

        void onCutAgain();
    }
}
