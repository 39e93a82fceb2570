/*
 * Binds the twelve views of a HomeGcFra, covering the three tab groups, the pager, search and the
 * button that opens PushDtFra, and clears them on unbind. The constructor fills every field from
 * source at once. unbind nulls the same fields and then its own target, so each instance can be
 * unbound only once.
 */
package com.dorrivik.heyou.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class HomeGcFra_ViewBinding<T extends HomeGcFra> implements Unbinder {
  protected T target;

  @UiThread
  public HomeGcFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the requested
    // class, so a layout without any of these twelve ids fails at bind time.
    target.tvTj = Utils.findRequiredViewAsType(source, R.id.tvTj, "field 'tvTj'", TextView.class);
    target.ivTj = Utils.findRequiredViewAsType(source, R.id.ivTj, "field 'ivTj'", ImageView.class);
    target.llTj = Utils.findRequiredViewAsType(source, R.id.llTj, "field 'llTj'", LinearLayout.class);
    target.tvGz = Utils.findRequiredViewAsType(source, R.id.tvGz, "field 'tvGz'", TextView.class);
    target.ivGz = Utils.findRequiredViewAsType(source, R.id.ivGz, "field 'ivGz'", ImageView.class);
    target.llGz = Utils.findRequiredViewAsType(source, R.id.llGz, "field 'llGz'", LinearLayout.class);
    target.tvSs = Utils.findRequiredViewAsType(source, R.id.tvSs, "field 'tvSs'", TextView.class);
    target.ivSs = Utils.findRequiredViewAsType(source, R.id.ivSs, "field 'ivSs'", ImageView.class);
    target.llSs = Utils.findRequiredViewAsType(source, R.id.llSs, "field 'llSs'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.ivFt = Utils.findRequiredViewAsType(source, R.id.ivFt, "field 'ivFt'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared; calling again throws instead of
    // silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTj = null;
    target.ivTj = null;
    target.llTj = null;
    target.tvGz = null;
    target.ivGz = null;
    target.llGz = null;
    target.tvSs = null;
    target.ivSs = null;
    target.llSs = null;
    target.viewPager = null;
    target.ivSearch = null;
    target.ivFt = null;

    // Dropping the target reference last is what makes the guard above reject any later unbind.
    this.target = null;
  }
}
