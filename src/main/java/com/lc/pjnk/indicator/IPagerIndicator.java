package com.lc.pjnk.indicator;

import android.view.View;

import java.util.List;

/**
 * 标签栏上的指示器，须是 View，与标题容器同位置同大小
 */
public interface IPagerIndicator {

    /**
     * titles 为各标题控件，position、positionOffset 同 ViewPager 的滚动回调
     */
    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
