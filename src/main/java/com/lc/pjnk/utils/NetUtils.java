/*
 * A global click throttle shared by every caller in the process.
 */
package com.lc.pjnk.utils;

import android.os.SystemClock;

public class NetUtils {

    private static final long MIN_CLICK_DELAY = 1000;

    /**
     * Starting at minus the delay lets the very first click through even when elapsedRealtime is
     * still below one second.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY;

    /**
     * 距上次有效点击不足一秒时返回 true，调用方应忽略这次点击
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
