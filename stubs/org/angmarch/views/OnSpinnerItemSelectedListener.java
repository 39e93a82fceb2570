// Stand-in for NiceSpinner (org.angmarch.views.OnSpinnerItemSelectedListener): a small working
// replacement, not the library's code.
package org.angmarch.views;

import android.view.View;

/** Told which entry of the spinner's list was picked. */
public interface OnSpinnerItemSelectedListener {

    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
