/*
 * Wires the three view fields of UserGamesFra from an inflated view and clears them again. The
 * constructor looks up each id under source and assigns the result to the target's field. unbind
 * nulls those fields and drops the target, so calling it a second time throws.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserGamesFra_ViewBinding<T extends UserGamesFra> implements Unbinder {
  protected T target;

  @UiThread
  public UserGamesFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the field
    // description is used in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvAddGame = Utils.findRequiredViewAsType(source, R.id.tvAddGame, "field 'tvAddGame'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so this check turns a repeated unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvAddGame = null;

    this.target = null;
  }
}
