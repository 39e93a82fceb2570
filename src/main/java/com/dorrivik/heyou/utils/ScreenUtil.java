package com.dorrivik.heyou.utils;

import android.content.Context;

/**
 * Screen measures for sizing banners and cards.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * Width of the display in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
