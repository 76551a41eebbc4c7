/*
 * Tells whether the device maker matches a given name, comparing it case-insensitively with
 * Build.MANUFACTURER and Build.BRAND.
 */
package com.lc.pjnk.view;

import android.os.Build;

public class Rom {

    public static boolean isMiui() {
        return is("xiaomi");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    private static boolean is(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }
}
