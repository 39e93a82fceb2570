/*
 * Fills XytkFra's three text view fields by id from its inflated layout, failing if any is missing
 * or not a TextView; unbind nulls them and the target and throws if called again.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class XytkFra_ViewBinding<T extends XytkFra> implements Unbinder {
  protected T target;

  @UiThread
  public XytkFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvYhxy = Utils.findRequiredViewAsType(source, R.id.tvYhxy, "field 'tvYhxy'", TextView.class);
    target.tvYsxy = Utils.findRequiredViewAsType(source, R.id.tvYsxy, "field 'tvYsxy'", TextView.class);
    target.tvFwxy = Utils.findRequiredViewAsType(source, R.id.tvFwxy, "field 'tvFwxy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvYhxy = null;
    target.tvYsxy = null;
    target.tvFwxy = null;

    this.target = null;
  }
}
