/*
 * Generated ButterKnife binding for the game-record fragment. The constructor looks up each
 * annotated field's view by id in the inflated layout and assigns it with the declared type.
 * unbind later clears those same fields and the target reference.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class YdzyGameFra_ViewBinding<T extends YdzyGameFra> implements Unbinder {
  protected T target;

  @UiThread
  public YdzyGameFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLargearea = Utils.findRequiredViewAsType(source, R.id.tvLargearea, "field 'tvLargearea'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.tvCardGroup1 = Utils.findRequiredViewAsType(source, R.id.tvCardGroup1, "field 'tvCardGroup1'", TextView.class);
    target.llCardGroup1 = Utils.findRequiredViewAsType(source, R.id.llCardGroup1, "field 'llCardGroup1'", LinearLayout.class);
    target.tvCardGroup2 = Utils.findRequiredViewAsType(source, R.id.tvCardGroup2, "field 'tvCardGroup2'", TextView.class);
    target.llCardGroup2 = Utils.findRequiredViewAsType(source, R.id.llCardGroup2, "field 'llCardGroup2'", LinearLayout.class);
    target.tvCardGroup3 = Utils.findRequiredViewAsType(source, R.id.tvCardGroup3, "field 'tvCardGroup3'", TextView.class);
    target.llCardGroup3 = Utils.findRequiredViewAsType(source, R.id.llCardGroup3, "field 'llCardGroup3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The cleared target marks the binding as used, so a second unbind on the same instance
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvLargearea = null;
    target.ivLevel = null;
    target.tvLevel = null;
    target.tvCardGroup1 = null;
    target.llCardGroup1 = null;
    target.tvCardGroup2 = null;
    target.llCardGroup2 = null;
    target.tvCardGroup3 = null;
    target.llCardGroup3 = null;

    this.target = null;
  }
}
