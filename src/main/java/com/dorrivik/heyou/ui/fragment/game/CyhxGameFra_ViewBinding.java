/*
 * Injects five views of a CyhxGameFra into its fields and clears them again. The constructor looks
 * each view up in source by resource id and casts it to the field's type, so a missing id or a
 * different widget type makes construction fail. unbind nulls the same five fields and then its
 * own target, so each binding can be cleared once.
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

public class CyhxGameFra_ViewBinding<T extends CyhxGameFra> implements Unbinder {
  protected T target;

  @UiThread
  public CyhxGameFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLargearea = Utils.findRequiredViewAsType(source, R.id.tvLargearea, "field 'tvLargearea'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.llPatterns = Utils.findRequiredViewAsType(source, R.id.llPatterns, "field 'llPatterns'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvLargearea = null;
    target.ivLevel = null;
    target.tvLevel = null;
    target.llPatterns = null;

    this.target = null;
  }
}
