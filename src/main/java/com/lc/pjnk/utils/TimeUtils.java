/*
 * Formats second-based timestamps as calendar dates.
 */
package com.lc.pjnk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 秒级时间戳转成 yyyy-MM-dd；不是数字时抛出 NumberFormatException
     */
    public static String getStrTime3(String seconds) {
        // Multiplying by 1000 gives the milliseconds Date expects; the date is formatted in the
        // device's default time zone.
        long time = Long.parseLong(seconds.trim()) * 1000;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
