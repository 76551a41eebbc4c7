/*
 * Bargain-detail count-down text: whole days are split off first and shown only when non-zero, and
 * the remainder goes through hms.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.lc.pjnk.R;

/**
 * 砍价详情的剩余时间，满一天时带天数，如 "还剩1天 02:03:04 结束"
 */
public class CutDetailsView extends CountDownLayout {

    private final TextView time;

    public CutDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        time = new TextView(context);
        time.setTextColor(getResources().getColor(R.color.s66));
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(time);
        showTime(0);
    }

    @Override
    protected void showTime(long millisLeft) {
        long day = millisLeft / (24 * 3600 * 1000L);
        // Example: 93,784,000 ms is 1 day plus 7,384,000 ms, shown as 1 day and 02:03:04; under a
        // day the day part is left out.
        String[] hms = hms(millisLeft % (24 * 3600 * 1000L));
        time.setText("还剩" + (day > 0 ? day + "天 " : "") + hms[0] + ":" + hms[1] + ":" + hms[2] + " 结束");
    }
}
