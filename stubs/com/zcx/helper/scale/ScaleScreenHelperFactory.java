/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: scales sizes given in
 * pixels of the 750 px wide design to the width of the actual screen.
 */
package com.zcx.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zcx.helper.app.AppApplication;

public class ScaleScreenHelperFactory {

    private static final float DESIGN_WIDTH = 750f;

    private static final ScaleScreenHelperFactory INSTANCE = new ScaleScreenHelperFactory();

    public static ScaleScreenHelperFactory getInstance() {
        return INSTANCE;
    }

    private float scale() {
        return AppApplication.getContext().getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    public int getWidthHeight(int designPx) {
        return Math.round(designPx * scale());
    }

    public float getSize(int designPx) {
        return designPx * scale();
    }

    public <T extends ViewGroup> T loadViewGroup(T viewGroup) {
        loadView(viewGroup);
        return viewGroup;
    }

    // Layout sizes, margins, padding and text sizes of the tree are read as design pixels.
    private void loadView(View view) {
        float scale = scale();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = Math.round(params.width * scale);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * scale);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                margin.setMargins(Math.round(margin.leftMargin * scale), Math.round(margin.topMargin * scale),
                        Math.round(margin.rightMargin * scale), Math.round(margin.bottomMargin * scale));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                loadView(group.getChildAt(i));
            }
        }
    }

    public void loadViewSize(View view, int designTextSize) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getSize(designTextSize));
        }
    }

    public void loadViewPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(getWidthHeight(left), getWidthHeight(top), getWidthHeight(right), getWidthHeight(bottom));
    }

    public void loadViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(getWidthHeight(left), getWidthHeight(top),
                    getWidthHeight(right), getWidthHeight(bottom));
            view.setLayoutParams(params);
        }
    }
}
