/*
 * Wires the views of a HomeSearchFra layout into that fragment's fields and later releases them.
 * The constructor looks up each id in the given root view and stores the typed view on the target.
 * unbind nulls those same fields and drops the target, so it must come after the constructor and
 * may run only once. The ids and types here must stay in step with the layout and with the fields
 * HomeSearchFra declares.
 */
package com.dorrivik.heyou.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeSearchFra_ViewBinding<T extends HomeSearchFra> implements Unbinder {
  /**
   * The fragment being bound. It is null once unbind has run, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public HomeSearchFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted field name only appears in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.rvTie = Utils.findRequiredViewAsType(source, R.id.rvTie, "field 'rvTie'", RecyclerView.class);
    target.tvMoreDt = Utils.findRequiredViewAsType(source, R.id.tvMoreDt, "field 'tvMoreDt'", TextView.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rvUser, "field 'rvUser'", RecyclerView.class);
    target.tvMoreUser = Utils.findRequiredViewAsType(source, R.id.tvMoreUser, "field 'tvMoreUser'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llDt = Utils.findRequiredViewAsType(source, R.id.llDt, "field 'llDt'", LinearLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.etSearch = null;
    target.ivClear = null;
    target.ivSearch = null;
    target.rvTie = null;
    target.tvMoreDt = null;
    target.rvUser = null;
    target.tvMoreUser = null;
    target.refreshLayout = null;
    target.llDt = null;
    target.llUser = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
