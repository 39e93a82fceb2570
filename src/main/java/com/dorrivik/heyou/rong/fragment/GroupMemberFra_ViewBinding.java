/*
 * Fills the five annotated view fields of a GroupMemberFra from an inflated layout and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type.
 * Utils.findRequiredViewAsType fails when an id is absent or has another type, so the layout must
 * contain all five. unbind nulls the fields and the stored target.
 */
package com.dorrivik.heyou.rong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupMemberFra_ViewBinding<T extends GroupMemberFra> implements Unbinder {
  protected T target;

  @UiThread
  public GroupMemberFra_ViewBinding(T target, View source) {
    // Kept so unbind can reach the same fragment later. It is also the marker for whether the
    // bindings are still live.
    this.target = target;

    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.xRecyclerView = null;
    target.refreshLayout = null;

    // Dropping the reference lets the fragment be collected and arms the check above.
    this.target = null;
  }
}
