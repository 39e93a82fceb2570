/*
 * Binds LivingFra's tab strip and pager from the given view and nulls both on unbind. Construction
 * throws if either id is missing or holds another view type, and unbind may run only once.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import com.androidkun.xtablayout.XTabLayout;

public class LivingFra_ViewBinding<T extends LivingFra> implements Unbinder {
  protected T target;

  @UiThread
  public LivingFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Both fields are cleared, so the fragment keeps no references to these views after unbinding.
    target.tab = null;
    target.viewPager = null;

    this.target = null;
  }
}
