/*
 * Fills three view fields of a JdqsGameFra from an inflated layout and clears them again on
 * unbind. The constructor is meant for the UI thread, and the source view must contain all three
 * ids; unbind may run only once per binding.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class JdqsGameFra_ViewBinding<T extends JdqsGameFra> implements Unbinder {
  protected T target;

  @UiThread
  public JdqsGameFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvJjms = Utils.findRequiredViewAsType(source, R.id.tvJjms, "field 'tvJjms'", TextView.class);
    target.tvXxms = Utils.findRequiredViewAsType(source, R.id.tvXxms, "field 'tvXxms'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJjms = null;
    target.tvXxms = null;
    target.viewPager = null;
  }
}
