package com.dorrivik.heyou.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic on decimal strings, without the rounding errors of double.
 */
public final class DecimalUtil {

    private DecimalUtil() {
    }

    /**
     * a times b, rounded half-up to scale decimals and written without exponent. For example
     * ("35", "0.1", 2) gives "3.50".
     */
    public static String multiplyWithScale(String a, String b, int scale) {
        return new BigDecimal(a).multiply(new BigDecimal(b))
                .setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
