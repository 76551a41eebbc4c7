/*
 * Base for count-down widgets: a subclass builds its child views and implements showTime, while
 * this class links one shared callback to CountDownService under the given tag. Registration needs
 * both a non-null tag and attachment to a window, so it happens in whichever of setTimerTag or
 * onAttachedToWindow comes last. Detaching unregisters that same callback object.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zcx.helper.service.CountDownService;

import java.util.Locale;

/**
 * 倒计时显示：setTimerTag 给出 CountDownService 的计时键，挂在窗口上时每秒收到剩余毫秒
 */
public abstract class CountDownLayout extends LinearLayout {

    private String timerTag;

    /**
     * There is one instance per view, so the removal on detach names exactly the object that was
     * added.
     */
    private final CountDownService.OnTimerCallBack onTimerCallBack = new CountDownService.OnTimerCallBack() {
        @Override
        public void onTime(long millisLeft) {
            showTime(millisLeft);
        }
    };

    public CountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTimerTag(String timerTag) {
        this.timerTag = timerTag;
        if (isAttachedToWindow()) {
            listen();
        }
    }

    private void listen() {
        if (timerTag == null) {
            return;
        }
        // The service arrives through a callback, so attachment is checked again inside it in case
        // the view was detached in the meantime.
        CountDownService.StartService(getContext(), new CountDownService.OnServiceCallBack() {
            @Override
            public void onService(CountDownService service) {
                if (isAttachedToWindow()) {
                    service.addDownTimerCallBack(timerTag, onTimerCallBack);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listen();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CountDownService.StartService(getContext(), new CountDownService.OnServiceCallBack() {
            @Override
            public void onService(CountDownService service) {
                service.removeDownTimerCallBack(onTimerCallBack);
            }
        });
    }

    protected abstract void showTime(long millisLeft);

    /** 时、分、秒，时不按天折算 */
    protected static String[] hms(long millis) {
        // Rounds up to whole seconds: 1500 ms gives 2 s, i.e. 00:00:02. 1 ms still shows 00:00:01,
        // and only 0 shows 00:00:00. 90,000,000 ms gives 25:00:00.
        long seconds = (millis + 999) / 1000;
        return new String[]{two(seconds / 3600), two(seconds / 60 % 60), two(seconds % 60)};
    }

    /**
     * Pads to at least two digits; larger values such as 100 hours stay as "100".
     */
    protected static String two(long value) {
        return String.format(Locale.CHINA, "%02d", value);
    }
}
