package com.dorrivik.heyou.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Card gallery: the page in the middle is full size and the pages beside it shrink to
 * MIN_SCALE and fade to MIN_ALPHA the farther they are from the middle.
 */
public class MyPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
