/*
 * A centred, single-line text title with 15sp text and 10dp padding on every side, shown either in
 * its normal colour or in its selected colour.
 */
package com.lc.pjnk.indicator;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 文字标题：选中与未选中两种颜色
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int normalColor;
    protected int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Applies the normal colour at once, so a newly built title is coloured before any page
        // callback arrives; setSelectedColor does no such refresh.
        onSelectFraction(0);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelectFraction(float fraction) {
        // The switch happens at exactly 0.5: a fraction of 0.5 shows the selected colour, 0.49 the
        // normal one.
        setTextColor(fraction >= 0.5f ? selectedColor : normalColor);
    }
}
