/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: a container that a
 * screen puts around content filled by a request. nothing() lays a "no data" notice over every
 * such container of the screen.
 */
package com.zcx.helper.view.asy;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AsyViewLayout extends FrameLayout {

    private TextView nothingView;

    public AsyViewLayout(Context context) {
        super(context);
    }

    public AsyViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void nothing(Context context, Class<?> requestClass) {
        if (context instanceof Activity) {
            showNothing(((Activity) context).getWindow().getDecorView());
        }
    }

    private static void showNothing(View view) {
        if (view instanceof AsyViewLayout) {
            ((AsyViewLayout) view).showNothing();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                showNothing(group.getChildAt(i));
            }
        }
    }

    private void showNothing() {
        if (nothingView == null) {
            nothingView = new TextView(getContext());
            nothingView.setText("暂无数据");
            nothingView.setGravity(Gravity.CENTER);
            nothingView.setClickable(true);
            addView(nothingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        nothingView.bringToFront();
        nothingView.setVisibility(VISIBLE);
    }
}
