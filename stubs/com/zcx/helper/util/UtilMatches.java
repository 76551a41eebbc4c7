/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: checks the format of
 * user input.
 */
package com.zcx.helper.util;

import java.util.regex.Pattern;

public class UtilMatches {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
