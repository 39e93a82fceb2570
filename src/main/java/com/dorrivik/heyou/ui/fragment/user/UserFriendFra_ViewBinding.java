/*
 * Connects UserFriendFra's view fields to the views in its inflated layout, and sets them back to
 * null on unbind.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.heyou.R;

public class UserFriendFra_ViewBinding<T extends UserFriendFra> implements Unbinder {
  /**
   * Held only from construction until unbind; a null here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each lookup is required: a view missing from the layout, or of a different type, makes binding
   * throw instead of leaving a null field.
   */
  @UiThread
  public UserFriendFra_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
    target.tvAttennum = Utils.findRequiredViewAsType(source, R.id.tvAttennum, "field 'tvAttennum'", TextView.class);
    target.tvCoverattennum = Utils.findRequiredViewAsType(source, R.id.tvCoverattennum, "field 'tvCoverattennum'", TextView.class);
    target.tvTwowayattennum = Utils.findRequiredViewAsType(source, R.id.tvTwowayattennum, "field 'tvTwowayattennum'", TextView.class);
    target.tvBlacknum = Utils.findRequiredViewAsType(source, R.id.tvBlacknum, "field 'tvBlacknum'", TextView.class);
  }

  /**
   * Nulling the fields lets the views go once the layout is torn down; target is cleared last, so
   * a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.etSearch = null;
    target.tab = null;
    target.tvAttennum = null;
    target.tvCoverattennum = null;
    target.tvTwowayattennum = null;
    target.tvBlacknum = null;

    this.target = null;
  }
}
