/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: a ListView as tall as
 * all its rows, for use inside scrolling parents.
 */
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class AppAdaptList extends ListView {

    public AppAdaptList(Context context) {
        super(context);
    }

    public AppAdaptList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppAdaptList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
