/*
 * Fills the fragment's six bound view fields by finding each id in the source view and casting it
 * to its declared type, and clears them all again in unbind. The target reference is dropped last,
 * so a second unbind call throws IllegalStateException.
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

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class SwxfGameFra_ViewBinding<T extends SwxfGameFra> implements Unbinder {
  protected T target;

  @UiThread
  public SwxfGameFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout, naming the field in its
    // message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.llHero = Utils.findRequiredViewAsType(source, R.id.llHero, "field 'llHero'", LinearLayout.class);
    target.ivPositions1 = Utils.findRequiredViewAsType(source, R.id.ivPositions1, "field 'ivPositions1'", ImageView.class);
    target.ivPositions2 = Utils.findRequiredViewAsType(source, R.id.ivPositions2, "field 'ivPositions2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.ivLevel = null;
    target.tvLevel = null;
    target.llHero = null;
    target.ivPositions1 = null;
    target.ivPositions2 = null;

    this.target = null;
  }
}
