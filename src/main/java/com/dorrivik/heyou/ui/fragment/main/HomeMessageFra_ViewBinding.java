/*
 * Binds the four message-centre entries of the tab's layout to HomeMessageFra's fields and clears
 * them on unbind. The constructor needs a view that holds all four ids, and unbind may be called
 * once only.
 */
package com.dorrivik.heyou.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class HomeMessageFra_ViewBinding<T extends HomeMessageFra> implements Unbinder {
  protected T target;

  @UiThread
  public HomeMessageFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view there is not a TextView, so a layout
    // mismatch fails at bind time rather than at the first click.
    target.msgSystem = Utils.findRequiredViewAsType(source, R.id.msgSystem, "field 'msgSystem'", TextView.class);
    target.msgAt = Utils.findRequiredViewAsType(source, R.id.msgAt, "field 'msgAt'", TextView.class);
    target.msgReply = Utils.findRequiredViewAsType(source, R.id.msgReply, "field 'msgReply'", TextView.class);
    target.msgZan = Utils.findRequiredViewAsType(source, R.id.msgZan, "field 'msgZan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgSystem = null;
    target.msgAt = null;
    target.msgReply = null;
    target.msgZan = null;

    // Nulling target marks the binding as used up; a second unbind then throws at the check above.
    this.target = null;
  }
}
