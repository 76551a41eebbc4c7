/*
 * Web view that settles the touch conflict with its scrolling parent: on each event it tells the
 * parent whether it may intercept, then lets WebView handle the event as usual.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 嵌在上拉详情里的网页：网页自己能滚时不让外层拦截，已到顶再往下拉才交给外层
 */
public class ItemWebView extends WebView {

    private float lastY;

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Claims the gesture from the start so the parent cannot take it before any
                // movement is measured.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean pullDown = event.getY() > lastY;
                // Only a downward finger move while the page cannot scroll further up hands the
                // gesture to the parent.
                getParent().requestDisallowInterceptTouchEvent(!(pullDown && !canScrollVertically(-1)));
                lastY = event.getY();
                break;
            default:
                // Up, cancel and other actions release the lock for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }
}
