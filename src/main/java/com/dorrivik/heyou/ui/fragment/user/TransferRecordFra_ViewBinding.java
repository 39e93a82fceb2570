/*
 * Assigns TransferRecordFra's xRecyclerView field from the inflated view and clears it again in
 * unbind.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TransferRecordFra_ViewBinding<T extends TransferRecordFra> implements Unbinder {
  protected T target;

  @UiThread
  public TransferRecordFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id, or if that view is not an
    // XRecyclerView.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;

    // Dropping target makes a second unbind throw.
    this.target = null;
  }
}
