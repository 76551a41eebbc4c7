/*
 * Page transformer that scales each page linearly by its distance from the centre position.
 */
package com.lc.pjnk.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 卡片翻页：当前页原大，两侧的页缩小
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Position 0 gives 1.0, ±0.5 gives 0.925, and anything at or beyond ±1 gives 0.85.
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1, Math.abs(position)));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
