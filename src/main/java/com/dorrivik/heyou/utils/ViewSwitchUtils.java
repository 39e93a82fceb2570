/*
 * Wraps the view's current picture and the new bitmap as the two layers of a TransitionDrawable,
 * then fades between them over DURATION milliseconds.
 */
package com.dorrivik.heyou.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Cross-fades an image view to a new picture.
 */
public final class ViewSwitchUtils {

    private static final int DURATION = 500;

    private ViewSwitchUtils() {
    }

    public static void startSwitchBackgroundAnim(ImageView view, Bitmap bitmap) {
        Drawable old = view.getDrawable();
        // If an earlier fade is still installed, its second layer (the picture it faded to)
        // becomes the start, so repeated calls never nest transitions.
        if (old instanceof TransitionDrawable) {
            old = ((TransitionDrawable) old).getDrawable(1);
        }
        // An empty view fades in from a fully transparent color.
        if (old == null) {
            old = new ColorDrawable(0);
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{
                old, new BitmapDrawable(view.getResources(), bitmap)});
        view.setImageDrawable(transition);
        transition.startTransition(DURATION);
    }
}
