/*
 * Stand-in for RongCloud's push library, which can't be had here: its logger, writing to logcat.
 */
package io.rong.push.common;

import android.util.Log;

public class RLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
