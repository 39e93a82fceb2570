/*
 * Connects the fragment to its layout. The constructor finds each of the eight views by id in the
 * inflated layout and writes it into the matching fragment field. unbind nulls those fields and
 * drops the fragment reference.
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

public class WpzsGameFra_ViewBinding<T extends WpzsGameFra> implements Unbinder {
  protected T target;

  @UiThread
  public WpzsGameFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class, and the
    // quoted field name appears in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLargearea = Utils.findRequiredViewAsType(source, R.id.tvLargearea, "field 'tvLargearea'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.llPatterns = Utils.findRequiredViewAsType(source, R.id.llPatterns, "field 'llPatterns'", LinearLayout.class);
    target.llHero = Utils.findRequiredViewAsType(source, R.id.llHero, "field 'llHero'", LinearLayout.class);
    target.tvHeroNum = Utils.findRequiredViewAsType(source, R.id.tvHeroNum, "field 'tvHeroNum'", TextView.class);
    target.tvFashionNum = Utils.findRequiredViewAsType(source, R.id.tvFashionNum, "field 'tvFashionNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvLargearea = null;
    target.ivLevel = null;
    target.tvLevel = null;
    target.llPatterns = null;
    target.llHero = null;
    target.tvHeroNum = null;
    target.tvFashionNum = null;

    // Clearing target releases the fragment and marks the binding as spent.
    this.target = null;
  }
}
