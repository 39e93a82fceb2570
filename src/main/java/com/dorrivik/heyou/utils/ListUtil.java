package com.dorrivik.heyou.utils;

import java.util.Collection;

/**
 * List checks.
 */
public final class ListUtil {

    private ListUtil() {
    }

    /**
     * True for null and for a list with no elements.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
