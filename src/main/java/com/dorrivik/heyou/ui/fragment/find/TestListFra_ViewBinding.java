/*
 * Fills a TestListFra's four view fields by id from the source view and clears them on unbind.
 * recyclerView is taken from the view whose id is xRecyclerView. A lookup that finds no view, or a
 * view of another type, throws, and so does a second unbind.
 */
package com.dorrivik.heyou.ui.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TestListFra_ViewBinding<T extends TestListFra> implements Unbinder {
  protected T target;

  @UiThread
  public TestListFra_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The fields are nulled only while the target is still held; after that this binding is spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvNoData = null;
    target.llNoData = null;

    this.target = null;
  }
}
