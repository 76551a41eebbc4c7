/*
 * Home title bar inflated from a layout: three buttons report through OnTitleCallBack, and
 * onScroll reads the list's LinearLayoutManager to set the background's alpha. The owner must pass
 * the layout manager and call onScroll from the list's scroll events; without a manager onScroll
 * does nothing.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;

/**
 * 首页标题栏：扫一扫、搜索框、消息。列表往上滚过第一项（轮播）的过程中背景由透明渐变为不透明
 */
public class HomeTitleView extends FrameLayout implements View.OnClickListener {

    @BoundView(R.id.home_title_bg)
    private View background;
    @BoundView(R.id.home_title_qr)
    private View qr;
    @BoundView(R.id.home_title_search)
    private View search;
    @BoundView(R.id.home_title_message)
    private View message;

    private LinearLayoutManager layoutManager;
    private OnTitleCallBack onTitleCallBack;

    public HomeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_home_title, this);
        BoundViewHelper.boundView(this, this);
        qr.setOnClickListener(this);
        search.setOnClickListener(this);
        message.setOnClickListener(this);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * 列表滚动时调用；第 0 项是下拉刷新头，第 1 项是轮播
     */
    public void onScroll() {
        if (layoutManager == null) {
            return;
        }
        // Once the first visible item is past the banner (position 2 or later), alpha stays 1.
        int position = layoutManager.findFirstVisibleItemPosition();
        float alpha = 1;
        if (position <= 1) {
            View first = layoutManager.findViewByPosition(1);
            // Fades over the banner's height less the title's: with a 600 px banner, a 100 px
            // title and the banner's top at -250, alpha is 250 / 500 = 0.5. If the banner is not
            // laid out or is no taller than the title, alpha jumps to 0 while the header is
            // visible and to 1 otherwise.
            alpha = first == null || first.getHeight() <= getHeight() ? (position < 1 ? 0 : 1)
                    : Math.min(1f, Math.max(0, -first.getTop()) / (float) (first.getHeight() - getHeight()));
        }
        background.setAlpha(alpha);
    }

    @Override
    public void onClick(View v) {
        if (onTitleCallBack == null) {
            return;
        }
        if (v == qr) {
            onTitleCallBack.onQR();
        } else if (v == message) {
            onTitleCallBack.onMessage();
        } else {
            onTitleCallBack.onOther();
        }
    }

    public void setOnTitleCallBack(OnTitleCallBack onTitleCallBack) {
        this.onTitleCallBack = onTitleCallBack;
    }

    public interface OnTitleCallBack {
        void onQR();

        void onMessage();

        void onOther();
    }
}
