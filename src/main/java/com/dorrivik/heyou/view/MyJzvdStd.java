/*
 * A view that subclasses the library's JzvdStd and adds nothing of its own; both constructors only
 * pass their arguments to the parent.
 */
package com.dorrivik.heyou.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);

    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
