/*
 * Shows a count-down as one 14sp "HH:MM:SS" label; the base layout feeds it remaining milliseconds
 * and it formats them with the shared hms helper.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.lc.pjnk.R;

/**
 * 拼团详情的剩余时间，如 "23:59:59"
 */
public class CollageDetailView extends CountDownLayout {

    private final TextView time;

    public CollageDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        time = new TextView(context);
        time.setTextColor(getResources().getColor(R.color.e7));
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(time);
        // Renders 00:00:00 at once, so the label is not empty before the first timer tick arrives.
        showTime(0);
    }

    @Override
    protected void showTime(long millisLeft) {
        String[] hms = hms(millisLeft);
        time.setText(hms[0] + ":" + hms[1] + ":" + hms[2]);
    }
}
