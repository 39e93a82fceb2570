/*
 * ButterKnife binding for UserGroupFra. The constructor finds the XRecyclerView and the back, add
 * and search ImageViews in the inflated layout as required views of the given types. unbind can be
 * called only once: it clears the held target and all four fields.
 */
package com.dorrivik.heyou.ui.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.heyou.R;

public class UserGroupFra_ViewBinding<T extends UserGroupFra> implements Unbinder {
  protected T target;

  @UiThread
  public UserGroupFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and checked against the field's type, so the layout must contain all
    // four ids.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views while the fragment instance may live on.
    target.xRecyclerView = null;
    target.ivBack = null;
    target.ivAdd = null;
    target.ivSearch = null;
  }
}
