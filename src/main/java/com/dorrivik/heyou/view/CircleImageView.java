package com.dorrivik.heyou.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round image view: de.hdodenhof's CircleImageView under the app's own name, for the
 * layouts and classes that use this one.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
