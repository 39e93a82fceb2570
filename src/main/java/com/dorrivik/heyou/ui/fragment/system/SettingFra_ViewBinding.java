/*
 * Finds the eleven settings-row TextViews by id in the inflated layout and assigns them to the
 * fragment; unbind nulls the same eleven fields and then the target.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class SettingFra_ViewBinding<T extends SettingFra> implements Unbinder {
  protected T target;

  @UiThread
  public SettingFra_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view that is not a TextView fails the whole
    // bind.
    target.tvTzsz = Utils.findRequiredViewAsType(source, R.id.tvTzsz, "field 'tvTzsz'", TextView.class);
    target.tvYssz = Utils.findRequiredViewAsType(source, R.id.tvYssz, "field 'tvYssz'", TextView.class);
    target.tvYjfk = Utils.findRequiredViewAsType(source, R.id.tvYjfk, "field 'tvYjfk'", TextView.class);
    target.tvLxkf = Utils.findRequiredViewAsType(source, R.id.tvLxkf, "field 'tvLxkf'", TextView.class);
    target.tvBbxx = Utils.findRequiredViewAsType(source, R.id.tvBbxx, "field 'tvBbxx'", TextView.class);
    target.tvYhyy = Utils.findRequiredViewAsType(source, R.id.tvYhyy, "field 'tvYhyy'", TextView.class);
    target.tvQchc = Utils.findRequiredViewAsType(source, R.id.tvQchc, "field 'tvQchc'", TextView.class);
    target.tvDf = Utils.findRequiredViewAsType(source, R.id.tvDf, "field 'tvDf'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tvDlsj = Utils.findRequiredViewAsType(source, R.id.tvDlsj, "field 'tvDlsj'", TextView.class);
    target.tvTcdl = Utils.findRequiredViewAsType(source, R.id.tvTcdl, "field 'tvTcdl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when unbind runs a second time, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the old view tree once its view is
    // destroyed.
    target.tvTzsz = null;
    target.tvYssz = null;
    target.tvYjfk = null;
    target.tvLxkf = null;
    target.tvBbxx = null;
    target.tvYhyy = null;
    target.tvQchc = null;
    target.tvDf = null;
    target.tvShare = null;
    target.tvDlsj = null;
    target.tvTcdl = null;

    // Cleared last, so the guard above detects a repeated call.
    this.target = null;
  }
}
