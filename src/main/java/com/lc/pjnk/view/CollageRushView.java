/*
 * Same single-label count-down as the detail view, but smaller, in another colour and prefixed
 * with the remaining-time word; hours are not folded into days.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.lc.pjnk.R;

/**
 * 商品页拼团播报里一个团的剩余时间，如 "剩余01:20:05"
 */
public class CollageRushView extends CountDownLayout {

    private final TextView time;

    public CollageRushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        time = new TextView(context);
        time.setTextColor(getResources().getColor(R.color.s99));
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(time);
        // Fills the label with a zero time until setTimerTag and attachment bring real ticks.
        showTime(0);
    }

    @Override
    protected void showTime(long millisLeft) {
        String[] hms = hms(millisLeft);
        time.setText("剩余" + hms[0] + ":" + hms[1] + ":" + hms[2]);
    }
}
