/*
 * Fills VersionInfoFra's six view fields from its inflated layout and clears them again. The
 * constructor looks up each view by id and casts it, failing if one is missing or of the wrong
 * type. unbind nulls the fields and the target, and throws if called a second time.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class VersionInfoFra_ViewBinding<T extends VersionInfoFra> implements Unbinder {
  protected T target;

  @UiThread
  public VersionInfoFra_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tvVersionInfo, "field 'tvVersionInfo'", TextView.class);
    target.tvPf = Utils.findRequiredViewAsType(source, R.id.tvPf, "field 'tvPf'", TextView.class);
    target.tvVersionCheck = Utils.findRequiredViewAsType(source, R.id.tvVersionCheck, "field 'tvVersionCheck'", TextView.class);
    target.tvGnjs = Utils.findRequiredViewAsType(source, R.id.tvGnjs, "field 'tvGnjs'", TextView.class);
    target.tvXy = Utils.findRequiredViewAsType(source, R.id.tvXy, "field 'tvXy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.tvVersionInfo = null;
    target.tvPf = null;
    target.tvVersionCheck = null;
    target.tvGnjs = null;
    target.tvXy = null;

    this.target = null;
  }
}
