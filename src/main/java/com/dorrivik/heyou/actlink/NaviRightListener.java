package com.dorrivik.heyou.actlink;

import android.view.View;

/**
 * Implemented by a TitleFragment that shows a text button on the right of NaviActivity's title bar.
 */
public interface NaviRightListener {

    /** String resource of the right-hand text. */
    int rightText();

    void onRightClicked(View v);
}
