/*
 * ButterKnife binding for ManagerGroupFra. The constructor finds llAddGroup and mainRecyclerView
 * in the inflated layout as required views of the given types. unbind clears both fields and the
 * held target.
 */
package com.dorrivik.heyou.ui.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class ManagerGroupFra_ViewBinding<T extends ManagerGroupFra> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerGroupFra_ViewBinding(T target, View source) {
    this.target = target;

    target.llAddGroup = Utils.findRequiredViewAsType(source, R.id.llAddGroup, "field 'llAddGroup'", LinearLayout.class);
    target.mainRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recyclerView, "field 'mainRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works only once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be garbage-collected while the fragment instance lives
    // on.
    target.llAddGroup = null;
    target.mainRecyclerView = null;
  }
}
