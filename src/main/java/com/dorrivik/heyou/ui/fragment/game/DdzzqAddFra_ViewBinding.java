/*
 * Injects the fourteen views that DdzzqAddFra reads into its fields and clears them again. The
 * constructor is marked for the UI thread. It looks each view up in source by resource id and
 * casts it to the field's type. If the layout lacks any of these ids, or holds a different widget
 * type there, construction fails before the fragment can use the views. unbind nulls the same
 * fields and then drops its own target reference. Because target becomes null, each binding can be
 * cleared only once.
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

public class DdzzqAddFra_ViewBinding<T extends DdzzqAddFra> implements Unbinder {
  protected T target;

  @UiThread
  public DdzzqAddFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is independent, so the order does not matter. The quoted field name is used only
    // to describe a failed lookup.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.rvDw = Utils.findRequiredViewAsType(source, R.id.rvDw, "field 'rvDw'", RecyclerView.class);
    target.rvPosition = Utils.findRequiredViewAsType(source, R.id.rvPosition, "field 'rvPosition'", RecyclerView.class);
    target.flAddRzImage = Utils.findRequiredViewAsType(source, R.id.flAddRzImage, "field 'flAddRzImage'", FrameLayout.class);
    target.ivRz = Utils.findRequiredViewAsType(source, R.id.ivRz, "field 'ivRz'", ImageView.class);
    target.etHero1 = Utils.findRequiredViewAsType(source, R.id.etHero1, "field 'etHero1'", EditText.class);
    target.ivAddH1 = Utils.findRequiredViewAsType(source, R.id.ivAddH1, "field 'ivAddH1'", ImageView.class);
    target.etHero2 = Utils.findRequiredViewAsType(source, R.id.etHero2, "field 'etHero2'", EditText.class);
    target.ivAddH2 = Utils.findRequiredViewAsType(source, R.id.ivAddH2, "field 'ivAddH2'", ImageView.class);
    target.etHero3 = Utils.findRequiredViewAsType(source, R.id.etHero3, "field 'etHero3'", EditText.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.llHero2 = Utils.findRequiredViewAsType(source, R.id.llHero2, "field 'llHero2'", LinearLayout.class);
    target.tvCyyx = Utils.findRequiredViewAsType(source, R.id.tvCyyx, "field 'tvCyyx'", TextView.class);
    target.rvFq = Utils.findRequiredViewAsType(source, R.id.rvFq, "field 'rvFq'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.rvDw = null;
    target.rvPosition = null;
    target.flAddRzImage = null;
    target.ivRz = null;
    target.etHero1 = null;
    target.ivAddH1 = null;
    target.etHero2 = null;
    target.ivAddH2 = null;
    target.etHero3 = null;
    target.tvPosition = null;
    target.llHero2 = null;
    target.tvCyyx = null;
    target.rvFq = null;

    // Dropping the target releases the fragment from this binding and marks the binding as used
    // up.
    this.target = null;
  }
}
