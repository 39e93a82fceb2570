/*
 * Binds the eleven annotated views of ValorantAddFra from an inflated layout and clears them
 * again. The constructor finds each view by id in source, casts it to the field's type and stores
 * it directly in the fragment's package-visible fields. unbind nulls those same fields and drops
 * target, so a second unbind throws IllegalStateException; views are usable only between bind in
 * onCreateView and unbind in onDestroyView.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class ValorantAddFra_ViewBinding<T extends ValorantAddFra> implements Unbinder {
  protected T target;

  @UiThread
  public ValorantAddFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another type; the
    // description string names the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etGameId = Utils.findRequiredViewAsType(source, R.id.etGameId, "field 'etGameId'", EditText.class);
    target.rvDw = Utils.findRequiredViewAsType(source, R.id.rvDw, "field 'rvDw'", RecyclerView.class);
    target.tvQx = Utils.findRequiredViewAsType(source, R.id.tvQx, "field 'tvQx'", TextView.class);
    target.tvHid = Utils.findRequiredViewAsType(source, R.id.tvHid, "field 'tvHid'", TextView.class);
    target.rvHid = Utils.findRequiredViewAsType(source, R.id.rvHid, "field 'rvHid'", RecyclerView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.rvPosition = Utils.findRequiredViewAsType(source, R.id.rvPosition, "field 'rvPosition'", RecyclerView.class);
    target.flAddRzImage = Utils.findRequiredViewAsType(source, R.id.flAddRzImage, "field 'flAddRzImage'", FrameLayout.class);
    target.ivRz = Utils.findRequiredViewAsType(source, R.id.ivRz, "field 'ivRz'", ImageView.class);
    target.tvQx1 = Utils.findRequiredViewAsType(source, R.id.tvQx1, "field 'tvQx1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etGameId = null;
    target.rvDw = null;
    target.tvQx = null;
    target.tvHid = null;
    target.rvHid = null;
    target.tvPosition = null;
    target.rvPosition = null;
    target.flAddRzImage = null;
    target.ivRz = null;
    target.tvQx1 = null;

    this.target = null;
  }
}
