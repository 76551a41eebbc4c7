/*
 * Blends the title's text colour smoothly between normalColor and selectedColor as the selection
 * fraction moves, instead of the parent's hard switch at one half.
 */
package com.lc.pjnk.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * 翻页过程中文字颜色在两种颜色间渐变
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    /**
     * One shared instance serves every title; ArgbEvaluator keeps no state between calls.
     */
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelectFraction(float fraction) {
        setTextColor((Integer) EVALUATOR.evaluate(fraction, normalColor, selectedColor));
    }
}
