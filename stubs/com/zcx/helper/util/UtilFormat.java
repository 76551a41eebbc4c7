/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: formats prices with
 * two decimals.
 */
package com.zcx.helper.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UtilFormat {

    private static final UtilFormat INSTANCE = new UtilFormat();

    public static UtilFormat getInstance() {
        return INSTANCE;
    }

    public String formatPrice(float price) {
        return format(new BigDecimal(Float.toString(price)));
    }

    public String formatPrice(double price) {
        return format(BigDecimal.valueOf(price));
    }

    private String format(BigDecimal price) {
        return price.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
