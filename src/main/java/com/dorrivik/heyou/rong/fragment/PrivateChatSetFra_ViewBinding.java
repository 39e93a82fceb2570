/*
 * Fills the six annotated fields of a PrivateChatSetFra, two switches and four text rows, from an
 * inflated layout and later clears them. Each id is looked up in source and cast to its field
 * type; findRequiredViewAsType fails if an id is absent or mismatched. unbind nulls every field
 * and the target, and a repeated unbind throws IllegalStateException.
 */
package com.dorrivik.heyou.rong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class PrivateChatSetFra_ViewBinding<T extends PrivateChatSetFra> implements Unbinder {
  protected T target;

  @UiThread
  public PrivateChatSetFra_ViewBinding(T target, View source) {
    // Stored so unbind can clear this same fragment. A null here means the bindings are already
    // gone.
    this.target = target;

    target.tvSwzd = Utils.findRequiredViewAsType(source, R.id.tvSwzd, "field 'tvSwzd'", TextView.class);
    target.switchZd = Utils.findRequiredViewAsType(source, R.id.switchZd, "field 'switchZd'", Switch.class);
    target.tvXxmdr = Utils.findRequiredViewAsType(source, R.id.tvXxmdr, "field 'tvXxmdr'", TextView.class);
    target.switchMdr = Utils.findRequiredViewAsType(source, R.id.switchMdr, "field 'switchMdr'", Switch.class);
    target.tvQklt = Utils.findRequiredViewAsType(source, R.id.tvQklt, "field 'tvQklt'", TextView.class);
    target.tvSetName = Utils.findRequiredViewAsType(source, R.id.tvSetName, "field 'tvSetName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding, which would otherwise silently null fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSwzd = null;
    target.switchZd = null;
    target.tvXxmdr = null;
    target.switchMdr = null;
    target.tvQklt = null;
    target.tvSetName = null;

    // Clearing the target drops the reference to the fragment and makes any further unbind throw.
    this.target = null;
  }
}
