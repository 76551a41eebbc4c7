/*
 * Three-box count-down: hours, minutes and seconds each sit in their own styled box, with colon
 * labels between them, and showTime writes the hms parts into the boxes in order.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.lc.pjnk.R;

/**
 * 首页抢购倒计时：时、分、秒三个方块
 */
public class CountDownThreeView extends CountDownLayout {

    private final TextView[] boxes = new TextView[3];

    public CountDownThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < boxes.length; i++) {
            // A colon goes before every box except the first, giving box, colon, box, colon, box
            // as five children.
            if (i > 0) {
                TextView colon = new TextView(context);
                colon.setText(":");
                colon.setTextColor(getResources().getColor(R.color.s21));
                colon.setPadding(4, 0, 4, 0);
                addView(colon);
            }
            boxes[i] = new TextView(context);
            boxes[i].setTextColor(getResources().getColor(R.color.white));
            boxes[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setPadding(6, 2, 6, 2);
            boxes[i].setBackgroundResource(R.drawable.views_count_down_box);
            addView(boxes[i]);
        }
        showTime(0);
    }

    @Override
    protected void showTime(long millisLeft) {
        String[] hms = hms(millisLeft);
        // Index i of boxes matches index i of hms, so boxes[0] gets hours; hours are not capped at
        // 99.
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(hms[i]);
        }
    }
}
