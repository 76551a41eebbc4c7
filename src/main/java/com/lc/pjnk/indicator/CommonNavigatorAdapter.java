package com.lc.pjnk.indicator;

import android.content.Context;

/**
 * 给 CommonNavigator 提供标题个数、各标题和指示器
 */
public abstract class CommonNavigatorAdapter {

    /**
     * Sets how many titles setAdapter creates and asks getTitleView for; each returned title and
     * the indicator must also be Views.
     */
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
