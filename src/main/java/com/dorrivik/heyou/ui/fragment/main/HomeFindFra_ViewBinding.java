/*
 * Binds nine views from a layout root into the fields of a HomeFindFra and clears them again. The
 * constructor sets every field at once, and unbind nulls the same fields and then drops its own
 * target. That drop is what makes the binding single-use.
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

public class HomeFindFra_ViewBinding<T extends HomeFindFra> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFindFra_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType looks up each id under source and throws if the view is absent
    // or of another type. The quoted field name appears in that error message.
    target.tvPp = Utils.findRequiredViewAsType(source, R.id.tvPp, "field 'tvPp'", TextView.class);
    target.ivPp = Utils.findRequiredViewAsType(source, R.id.ivPp, "field 'ivPp'", ImageView.class);
    target.llPp = Utils.findRequiredViewAsType(source, R.id.llPp, "field 'llPp'", LinearLayout.class);
    target.tvCyc = Utils.findRequiredViewAsType(source, R.id.tvCyc, "field 'tvCyc'", TextView.class);
    target.ivCyc = Utils.findRequiredViewAsType(source, R.id.ivCyc, "field 'ivCyc'", ImageView.class);
    target.llCyc = Utils.findRequiredViewAsType(source, R.id.llCyc, "field 'llCyc'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivSx = Utils.findRequiredViewAsType(source, R.id.ivSx, "field 'ivSx'", ImageView.class);
    target.tvWdxx = Utils.findRequiredViewAsType(source, R.id.tvWdxx, "field 'tvWdxx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPp = null;
    target.ivPp = null;
    target.llPp = null;
    target.tvCyc = null;
    target.ivCyc = null;
    target.llCyc = null;
    target.viewPager = null;
    target.ivSx = null;
    target.tvWdxx = null;

    // Clearing the stored target last is what arms the guard above for any later call.
    this.target = null;
  }
}
