/*
 * Lays out the adapter's titles as equal-width cells in one horizontal row and stacks the
 * adapter's indicator over that row at the same size. MagicIndicator passes in the page position,
 * offset and scroll state. Each position change, each new adapter and each layout pass runs
 * dispatch, which gives every title its selection fraction and gives the indicator the title views
 * to measure against. The last two scroll states decide whether a page selection jumps straight to
 * the new page.
 */
package com.lc.pjnk.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 等分宽度排开的标题，指示器盖在标题上
 */
public class CommonNavigator extends FrameLayout {

    private final LinearLayout titleContainer;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private int position;
    private float positionOffset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private int lastScrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        titleContainer.removeAllViews();
        titles.clear();
        // Removes the old indicator so that calling setAdapter again never leaves two indicators
        // stacked.
        if (indicator != null) {
            removeView((View) indicator);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.add(title);
            // Width 0 with weight 1 splits the row equally among all titles, whatever the length
            // of their text.
            titleContainer.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        dispatch();
    }

    void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        dispatch();
    }

    /**
     * 手指拖动翻页时由滚动回调更新；点标题等直接翻页时立即切到选中页
     */
    void onPageSelected(int position) {
        // Snaps when the pager is idle, or when the previous state was idle, as in a jump that
        // goes straight to settling. After a finger drag neither state is idle, so the scroll
        // callbacks keep moving the titles and line instead.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE || lastScrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageScrolled(position, 0);
        }
    }

    void onPageScrollStateChanged(int state) {
        // Keeps the previous state so that onPageSelected can tell a drag apart from a direct
        // jump.
        lastScrollState = scrollState;
        scrollState = state;
    }

    private void dispatch() {
        for (int i = 0; i < titles.size(); i++) {
            // Example: position 1 and offset 0.3 give title 1 a fraction of 0.7, title 2 a
            // fraction of 0.3, and every other title 0.
            float fraction = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            ((IPagerTitleView) titles.get(i)).onSelectFraction(fraction);
        }
        if (indicator != null) {
            indicator.onPageScrolled(titles, position, positionOffset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Dispatches again after layout, because the indicator reads title edges that are only
        // known once the titles are laid out.
        dispatch();
    }
}
