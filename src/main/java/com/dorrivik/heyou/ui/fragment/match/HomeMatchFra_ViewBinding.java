/*
 * Connects HomeMatchFra's view fields to the views in its inflated layout and clears them again.
 * The constructor looks up each id in source and casts it to the field's type;
 * findRequiredViewAsType fails if a view is missing or of another type. unbind sets every field to
 * null and drops target, so HomeMatchFra's views must not be used after it.
 */
package com.dorrivik.heyou.ui.fragment.match;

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
import com.youth.banner.Banner;

public class HomeMatchFra_ViewBinding<T extends HomeMatchFra> implements Unbinder {
  protected T target;

  @UiThread
  public HomeMatchFra_ViewBinding(T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llCjbs = Utils.findRequiredViewAsType(source, R.id.llCjbs, "field 'llCjbs'", LinearLayout.class);
    target.llZdqz = Utils.findRequiredViewAsType(source, R.id.llZdqz, "field 'llZdqz'", LinearLayout.class);
    target.matchRecyclerView = Utils.findRequiredViewAsType(source, R.id.matchRecyclerView, "field 'matchRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.recyclerView = null;
    target.llCjbs = null;
    target.llZdqz = null;
    target.matchRecyclerView = null;
    target.refreshLayout = null;
    target.tvMore = null;

    this.target = null;
  }
}
