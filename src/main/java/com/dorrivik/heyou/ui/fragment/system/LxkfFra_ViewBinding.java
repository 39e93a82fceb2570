/*
 * Looks up the three contact TextViews in the inflated layout and assigns them to the fragment's
 * fields; unbind clears those fields and the target.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class LxkfFra_ViewBinding<T extends LxkfFra> implements Unbinder {
  protected T target;

  @UiThread
  public LxkfFra_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, at bind time.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tvWx, "field 'tvWx'", TextView.class);
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tvQQ, "field 'tvQQ'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.tvWx = null;
    target.tvQQ = null;

    this.target = null;
  }
}
