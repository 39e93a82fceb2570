package com.dorrivik.heyou.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * dp converted to whole pixels for this display, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
