/*
 * Binds four PiPeiFra views by id, casting each to its field type, and clears them again. unbind
 * nulls those fields and then the target, and a second call throws.
 */
package com.dorrivik.heyou.ui.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import pl.droidsonroids.gif.GifImageView;

public class PiPeiFra_ViewBinding<T extends PiPeiFra> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread with the inflated root as source. The quoted field names only label
   * the exception if a view is missing or of another type.
   */
  @UiThread
  public PiPeiFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvStartMatch = Utils.findRequiredViewAsType(source, R.id.tvStartMatch, "field 'tvStartMatch'", TextView.class);
    target.llNoItem = Utils.findRequiredViewAsType(source, R.id.llNoItem, "field 'llNoItem'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStartMatch = null;
    target.llNoItem = null;
    target.viewPager = null;
    target.ivLoading = null;

    this.target = null;
  }
}
