/*
 * Five star glyphs in a row, each coloured either lit or unlit; setSelect lights a leading run of
 * them.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;

/**
 * 五颗评分星
 */
public class EvaluateStartView extends LinearLayout {

    public EvaluateStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(star);
        }
        // Starts with every star unlit.
        setSelect(-1);
    }

    /**
     * 点亮第 0 到 position 颗星，如评分 3 传 2；小于 0 全灭
     */
    public void setSelect(int position) {
        // Goes over all children, so a position of 4 or more lights all five; every child must be
        // a TextView for the cast.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i <= position ? R.color.fec : R.color.bb));
        }
    }
}
