/*
 * Check circle showing the views_check image. It is not clickable by default, so taps reach the
 * enclosing row.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lc.pjnk.R;
import com.zcx.helper.view.AppCheck;

/**
 * 勾选圈：点击由外层行处理，这里只显示 isCheck；布局给了 android:onClick 的仍可点击
 */
public class CheckView extends AppCheck {

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.views_check);
        // A listener set by the layout's android:onClick is attached in the super constructor, so
        // such a view stays clickable.
        if (!hasOnClickListeners()) {
            setClickable(false);
        }
    }
}
