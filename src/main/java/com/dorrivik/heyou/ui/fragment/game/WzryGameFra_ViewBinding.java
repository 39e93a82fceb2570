/*
 * Connects WzryGameFra's view fields to the inflated layout and later releases them. The
 * constructor looks up each id in the source view and casts it to the declared type, and unbind
 * sets the same twelve fields to null. This object is the Unbinder that the fragment keeps and
 * calls from onDestroyView.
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

public class WzryGameFra_ViewBinding<T extends WzryGameFra> implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets this to null to mark the binding as cleared.
   */
  protected T target;

  @UiThread
  public WzryGameFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or holds a different view
    // type, and the quoted text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLargearea = Utils.findRequiredViewAsType(source, R.id.tvLargearea, "field 'tvLargearea'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.llHero = Utils.findRequiredViewAsType(source, R.id.llHero, "field 'llHero'", LinearLayout.class);
    target.tvHeroNum = Utils.findRequiredViewAsType(source, R.id.tvHeroNum, "field 'tvHeroNum'", TextView.class);
    target.tvSkinNum = Utils.findRequiredViewAsType(source, R.id.tvSkinNum, "field 'tvSkinNum'", TextView.class);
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
    // A second unbind throws here, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvLargearea = null;
    target.ivLevel = null;
    target.tvLevel = null;
    target.llHero = null;
    target.tvHeroNum = null;
    target.tvSkinNum = null;
    target.ivPosition1 = null;
    target.tvPosition1 = null;
    target.ivPosition2 = null;
    target.tvPosition2 = null;
    target.llPositions2 = null;

    // Dropping the reference frees the fragment from this object, and any later unbind fails at
    // the check above.
    this.target = null;
  }
}
