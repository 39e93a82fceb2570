// Stand-in for CircleDialog (com.mylhyl.circledialog.view.listener.OnInputClickListener): a small
// working replacement, not the library's code.
package com.mylhyl.circledialog.view.listener;

import android.view.View;

/** Told the input's text when the positive button is tapped. */
public interface OnInputClickListener {

    void onClick(String text, View v);
}
