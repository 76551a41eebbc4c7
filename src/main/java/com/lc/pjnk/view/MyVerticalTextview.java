/*
 * Rotating one-line text: a TextSwitcher with two TextViews, where a main-thread Runnable writes
 * the next string into the hidden child, switches to it and reposts itself after stillTime. Style
 * values are kept in fields and applied both to views built by makeView and, through setText, to
 * existing ones. setAnimTime supplies the slide animations, and detaching stops the loop.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的一行文字：setTextList 给出各行，startAutoScroll 后每隔 setTextStillTime 换下一行
 */
public class MyVerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Private copy filled by setTextList, so later changes to the caller's list are not seen.
     */
    private final List<String> textList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float textSize = 14;
    private int padding;
    private int textColor = 0xff212121;
    private long stillTime = 3000;
    /**
     * Index of the string now shown; -1 means none yet, so the next tick shows index 0.
     */
    private int currentId = -1;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With an empty list the Runnable returns without reposting, so the loop ends until
            // startAutoScroll is called again.
            if (textList.isEmpty()) {
                return;
            }
            currentId = (currentId + 1) % textList.size();
            // With the two switcher children this alternates 0, 1, 0; children must exist by now,
            // which startAutoScroll ensures.
            int next = (getDisplayedChild() + 1) % getChildCount();
            ((TextView) getChildAt(next)).setText(textList.get(currentId));
            setDisplayedChild(next);
            handler.postDelayed(this, stillTime);
        }
    };

    public MyVerticalTextview(Context context) {
        this(context, null);
    }

    public MyVerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 字号（像素）、内边距、颜色；第一次调用时建出两行文字控件
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        // setFactory calls makeView for both children, which then pick up the new fields; calling
        // it again would try to add more than the two children ViewSwitcher allows, so existing
        // children are restyled instead.
        if (getChildCount() == 0) {
            setFactory(this);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                style((TextView) getChildAt(i));
            }
        }
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setMaxLines(1);
        style(textView);
        return textView;
    }

    private void style(TextView textView) {
        // Size is in raw pixels, not sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(textColor);
    }

    public void setAnimTime(long animDuration) {
        // Incoming text slides up from one own height below into place while the outgoing text
        // slides one height up, so lines move upward.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setTextList(List<String> list) {
        textList.clear();
        textList.addAll(list);
        // Resets so the next tick starts from the first new string; a running loop keeps its
        // timing.
        currentId = -1;
    }

    public void startAutoScroll() {
        // Cancels any pending tick first, so repeated calls do not run two loops at once.
        handler.removeCallbacks(next);
        if (getChildCount() == 0) {
            setFactory(this);
        }
        // Shows the next line at once rather than after stillTime.
        next.run();
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }
}
