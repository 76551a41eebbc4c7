/*
 * Stand-in for RongCloud's IM kit, which can't be had here: the chat input bar that plugins are
 * clicked in. The stand-in chat screen has no input bar, so this is only the view type.
 */
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RongExtension extends LinearLayout {

    public RongExtension(Context context) {
        super(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
