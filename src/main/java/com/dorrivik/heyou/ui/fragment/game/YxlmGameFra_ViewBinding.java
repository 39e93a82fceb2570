/*
 * Wires the ten view fields of YxlmGameFra to the views in an inflated layout, and releases them
 * later. The constructor looks up each id in source and casts it to that field's type. unbind sets
 * every field to null and then drops the target, so each binding can be unbound only once.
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

public class YxlmGameFra_ViewBinding<T extends YxlmGameFra> implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null means the bindings have already been cleared.
   */
  protected T target;

  @UiThread
  public YxlmGameFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has another type; the
    // quoted field name is used in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLargearea = Utils.findRequiredViewAsType(source, R.id.tvLargearea, "field 'tvLargearea'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.llHero = Utils.findRequiredViewAsType(source, R.id.llHero, "field 'llHero'", LinearLayout.class);
    target.ivPosition1 = Utils.findRequiredViewAsType(source, R.id.ivPosition1, "field 'ivPosition1'", ImageView.class);
    target.tvPosition1 = Utils.findRequiredViewAsType(source, R.id.tvPosition1, "field 'tvPosition1'", TextView.class);
    target.ivPosition2 = Utils.findRequiredViewAsType(source, R.id.ivPosition2, "field 'ivPosition2'", ImageView.class);
    target.tvPosition2 = Utils.findRequiredViewAsType(source, R.id.tvPosition2, "field 'tvPosition2'", TextView.class);
    target.llPositions2 = Utils.findRequiredViewAsType(source, R.id.llPositions2, "field 'llPositions2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard is why a second unbind fails loudly instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With these fields null, code that runs after the view is destroyed can detect it, as the
    // fragment's response callback does with tvName.
    target.tvName = null;
    target.tvLargearea = null;
    target.ivLevel = null;
    target.tvLevel = null;
    target.llHero = null;
    target.ivPosition1 = null;
    target.tvPosition1 = null;
    target.ivPosition2 = null;
    target.tvPosition2 = null;
    target.llPositions2 = null;

    this.target = null;
  }
}
