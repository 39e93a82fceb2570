/*
 * Fills fifteen view fields of a UserHomeAct with views found by id under a source view, by
 * default the window's decor view, including the tab strip, pager, banner, toolbar, collapsing
 * layout and the labels for name, distance, time, voice and the two bottom buttons. Each lookup is
 * required: a missing id or a view of another class throws during construction, naming the field
 * in the message. unbind nulls all fifteen fields and can run once; a second call throws
 * IllegalStateException.
 */
package com.dorrivik.heyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.dorrivik.heyou.view.SimpleToolbar;
import com.flyco.tablayout.SlidingTabLayout;

public class UserHomeAct_ViewBinding<T extends UserHomeAct> implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public UserHomeAct_ViewBinding(T target) {
    // Uses the decor view of the whole window, so it must run after the layout is set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHomeAct_ViewBinding(T target, View source) {
    this.target = target;

    // The declared class is checked, so a view with a matching id but a different type in the
    // layout, e.g. a plain LinearLayout for tabLayout, throws here.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SimpleToolbar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvLatelyTime = Utils.findRequiredViewAsType(source, R.id.tvLatelyTime, "field 'tvLatelyTime'", TextView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
    target.tvVoiceLength = Utils.findRequiredViewAsType(source, R.id.tvVoiceLength, "field 'tvVoiceLength'", TextView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
    target.tvAttent = Utils.findRequiredViewAsType(source, R.id.tvAttent, "field 'tvAttent'", TextView.class);
    target.tvLt = Utils.findRequiredViewAsType(source, R.id.tvLt, "field 'tvLt'", TextView.class);
    // The root is looked up by the id activity_main and stored in the field activityMain.
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", CoordinatorLayout.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to these views once the bindings are
    // cleared.
    target.tabLayout = null;
    target.viewPager = null;
    target.banner = null;
    target.llBottom = null;
    target.toolbar = null;
    target.tvUserName = null;
    target.tvDistance = null;
    target.tvLatelyTime = null;
    target.ivVoice = null;
    target.tvVoiceLength = null;
    target.llVoice = null;
    target.tvAttent = null;
    target.tvLt = null;
    target.activityMain = null;
    target.collapsing = null;

    // Cleared last, after the fields, so a second unbind throws instead of clearing again.
    this.target = null;
  }
}
