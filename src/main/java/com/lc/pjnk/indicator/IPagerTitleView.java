package com.lc.pjnk.indicator;

/**
 * 标签栏的一个标题，须是 View
 */
public interface IPagerTitleView {

    /**
     * 1 为选中，0 为未选中，翻页过程中介于两者之间
     */
    void onSelectFraction(float fraction);
}
