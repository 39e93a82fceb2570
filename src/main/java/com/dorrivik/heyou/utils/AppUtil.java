package com.dorrivik.heyou.utils;

import android.content.Context;

/**
 * Screen measures for sizing dialog windows.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /**
     * Width of the display in pixels, as the current resources report it.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
