/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the "get code" button,
 * which counts down 60 seconds before it can be pressed again.
 */
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppGetVerification extends TextView {

    private static final int SECONDS = 60;

    private CharSequence idleText;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left > 0) {
                setText(left + "s");
                left--;
                postDelayed(this, 1000);
            } else {
                stop();
            }
        }
    };

    public AppGetVerification(Context context) {
        super(context);
    }

    public AppGetVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppGetVerification(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown() {
        if (idleText == null) {
            idleText = getText();
        }
        removeCallbacks(tick);
        left = SECONDS;
        setEnabled(false);
        tick.run();
    }

    private void stop() {
        removeCallbacks(tick);
        if (idleText != null) {
            setText(idleText);
            idleText = null;
            left = 0;
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
