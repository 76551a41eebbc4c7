/*
 * Only sets the views_visible drawable at construction; every other behaviour is inherited from
 * AppCheck.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lc.pjnk.R;
import com.zcx.helper.view.AppCheck;

/**
 * 密码明文开关：点一下切换，选中表示显示明文
 */
public class VisibleView extends AppCheck {

    public VisibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.views_visible);
    }
}
