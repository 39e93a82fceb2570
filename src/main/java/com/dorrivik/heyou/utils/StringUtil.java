package com.dorrivik.heyou.utils;

/**
 * Text checks.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null and for "". Text of spaces only is not empty; callers trim first when they
     * mean blank.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
