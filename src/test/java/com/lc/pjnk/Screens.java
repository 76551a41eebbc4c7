package com.lc.pjnk;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zcx.helper.http.AsyHttp;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: runs the main looper while the app's requests to the shop stand-in come back,
 * and finds text on a screen.
 */
public class Screens {

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until every request to the shop stand-in has ended. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = AsyHttp.runningCount() == 0 ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still running");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for the given time. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** True when a shown TextView under root holds the text. */
    public static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
