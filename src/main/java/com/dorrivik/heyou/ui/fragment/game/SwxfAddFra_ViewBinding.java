/*
 * Connects SwxfAddFra's view fields to views in an inflated layout by id, and clears them again on
 * unbind. The constructor looks up each id under source and fails if the view is absent or of
 * another type. unbind nulls every field and then the stored target, so a second call throws.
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

public class SwxfAddFra_ViewBinding<T extends SwxfAddFra> implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public SwxfAddFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source, the root passed to ButterKnife.bind; the quoted text names the
    // field in the error raised for a missing or mistyped view.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvCyyx = Utils.findRequiredViewAsType(source, R.id.tvCyyx, "field 'tvCyyx'", TextView.class);
    target.tvHero1 = Utils.findRequiredViewAsType(source, R.id.tvHero1, "field 'tvHero1'", TextView.class);
    target.ivAddH1 = Utils.findRequiredViewAsType(source, R.id.ivAddH1, "field 'ivAddH1'", ImageView.class);
    target.tvHero2 = Utils.findRequiredViewAsType(source, R.id.tvHero2, "field 'tvHero2'", TextView.class);
    target.ivAddH2 = Utils.findRequiredViewAsType(source, R.id.ivAddH2, "field 'ivAddH2'", ImageView.class);
    target.llHero2 = Utils.findRequiredViewAsType(source, R.id.llHero2, "field 'llHero2'", LinearLayout.class);
    target.tvHero3 = Utils.findRequiredViewAsType(source, R.id.tvHero3, "field 'tvHero3'", TextView.class);
    target.rvDw = Utils.findRequiredViewAsType(source, R.id.rvDw, "field 'rvDw'", RecyclerView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.rvPosition = Utils.findRequiredViewAsType(source, R.id.rvPosition, "field 'rvPosition'", RecyclerView.class);
    target.flAddRzImage = Utils.findRequiredViewAsType(source, R.id.flAddRzImage, "field 'flAddRzImage'", FrameLayout.class);
    target.ivRz = Utils.findRequiredViewAsType(source, R.id.ivRz, "field 'ivRz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to views of a layout that is being torn
    // down.
    target.etName = null;
    target.tvCyyx = null;
    target.tvHero1 = null;
    target.ivAddH1 = null;
    target.tvHero2 = null;
    target.ivAddH2 = null;
    target.llHero2 = null;
    target.tvHero3 = null;
    target.rvDw = null;
    target.tvPosition = null;
    target.rvPosition = null;
    target.flAddRzImage = null;
    target.ivRz = null;

    // Cleared last, so the check at the top rejects any later call.
    this.target = null;
  }
}
