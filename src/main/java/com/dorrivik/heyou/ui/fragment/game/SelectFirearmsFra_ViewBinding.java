/*
 * Binds SelectFirearmsFra's rvLeft and rvRight RecyclerViews by id and nulls them on unbind. A
 * missing or mistyped view makes ButterKnife throw in the constructor. A second unbind throws
 * because the target is already null.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class SelectFirearmsFra_ViewBinding<T extends SelectFirearmsFra> implements Unbinder {
  protected T target;

  @UiThread
  public SelectFirearmsFra_ViewBinding(T target, View source) {
    this.target = target;

    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rvLeft, "field 'rvLeft'", RecyclerView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rvRight, "field 'rvRight'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same two fields the constructor set, then drops the target so that a repeat call
    // is rejected.
    target.rvLeft = null;
    target.rvRight = null;

    this.target = null;
  }
}
