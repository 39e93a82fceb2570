// Stand-in for PickerView (com.bigkoo.pickerview.listener.OnTimeSelectListener): a small working
// replacement, not the library's code.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the date and time picked when "确定" is tapped. */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
