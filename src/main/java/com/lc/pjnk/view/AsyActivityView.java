/*
 * Subclass of AsyViewLayout that adds only the attribute-set constructor, so it can be declared in
 * XML layouts.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zcx.helper.view.asy.AsyViewLayout;

/**
 * 页面里装请求结果的容器；AsyActivityView.nothing(context, 请求类) 在页面所有这种容器上盖"暂无数据"
 */
public class AsyActivityView extends AsyViewLayout {

    public AsyActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
