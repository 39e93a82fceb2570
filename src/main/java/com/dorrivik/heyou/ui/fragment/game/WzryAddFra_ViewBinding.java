/*
 * Connects WzryAddFra's @BindView fields to views in the inflated layout and clears them again,
 * located by ButterKnife.bind from the class name. The constructor looks up each id in source and
 * casts it to the field's type; Utils.findRequiredViewAsType fails with the quoted field name if a
 * view is missing or of another type. unbind sets the same fourteen fields to null and drops
 * target.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class WzryAddFra_ViewBinding<T extends WzryAddFra> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Its null state marks that the bindings are gone.
   */
  protected T target;

  @UiThread
  public WzryAddFra_ViewBinding(T target, View source) {
    this.target = target;

    target.rvFq = Utils.findRequiredViewAsType(source, R.id.rvFq, "field 'rvFq'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.rvDw = Utils.findRequiredViewAsType(source, R.id.rvDw, "field 'rvDw'", RecyclerView.class);
    target.tvHero1 = Utils.findRequiredViewAsType(source, R.id.tvHero1, "field 'tvHero1'", TextView.class);
    target.ivAddH1 = Utils.findRequiredViewAsType(source, R.id.ivAddH1, "field 'ivAddH1'", ImageView.class);
    target.tvHero2 = Utils.findRequiredViewAsType(source, R.id.tvHero2, "field 'tvHero2'", TextView.class);
    target.ivAddH2 = Utils.findRequiredViewAsType(source, R.id.ivAddH2, "field 'ivAddH2'", ImageView.class);
    target.llHero2 = Utils.findRequiredViewAsType(source, R.id.llHero2, "field 'llHero2'", LinearLayout.class);
    target.tvHero3 = Utils.findRequiredViewAsType(source, R.id.tvHero3, "field 'tvHero3'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.rvPosition = Utils.findRequiredViewAsType(source, R.id.rvPosition, "field 'rvPosition'", RecyclerView.class);
    target.flAddRzImage = Utils.findRequiredViewAsType(source, R.id.flAddRzImage, "field 'flAddRzImage'", FrameLayout.class);
    target.ivRz = Utils.findRequiredViewAsType(source, R.id.ivRz, "field 'ivRz'", ImageView.class);
    target.tvCyyx = Utils.findRequiredViewAsType(source, R.id.tvCyyx, "field 'tvCyyx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws rather than doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point, any fragment code that reads these fields gets null.
    target.rvFq = null;
    target.etName = null;
    target.rvDw = null;
    target.tvHero1 = null;
    target.ivAddH1 = null;
    target.tvHero2 = null;
    target.ivAddH2 = null;
    target.llHero2 = null;
    target.tvHero3 = null;
    target.tvPosition = null;
    target.rvPosition = null;
    target.flAddRzImage = null;
    target.ivRz = null;
    target.tvCyyx = null;

    // Clearing target releases the fragment and arms the guard above against a repeated unbind.
    this.target = null;
  }
}
