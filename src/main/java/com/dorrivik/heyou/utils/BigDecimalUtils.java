package com.dorrivik.heyou.utils;

import java.math.BigDecimal;

/**
 * Exact comparison of numbers that arrive as text.
 */
public final class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    /**
     * Compares two decimal strings by value: negative, zero or positive as a is less than, equal
     * to or greater than b. "05" equals "5". Throws NumberFormatException for text that is not a
     * number.
     */
    public static int compare(String a, String b) {
        return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
    }
}
