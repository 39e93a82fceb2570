/*
 * Links CyhxAddFra's eight view fields to the inflated layout and releases them again. The
 * constructor looks each view up by id and assigns it to the fragment, and unbind sets every one
 * of them back to null.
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

public class CyhxAddFra_ViewBinding<T extends CyhxAddFra> implements Unbinder {
  protected T target;

  @UiThread
  public CyhxAddFra_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in ButterKnife's error when the id is missing from the layout
    // or has another view type.
    target.flAddRzImage = Utils.findRequiredViewAsType(source, R.id.flAddRzImage, "field 'flAddRzImage'", FrameLayout.class);
    target.ivRz = Utils.findRequiredViewAsType(source, R.id.ivRz, "field 'ivRz'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvQu = Utils.findRequiredViewAsType(source, R.id.tvQu, "field 'tvQu'", TextView.class);
    target.rvDw = Utils.findRequiredViewAsType(source, R.id.rvDw, "field 'rvDw'", RecyclerView.class);
    target.tvCyyx = Utils.findRequiredViewAsType(source, R.id.tvCyyx, "field 'tvCyyx'", TextView.class);
    target.rvPosition = Utils.findRequiredViewAsType(source, R.id.rvPosition, "field 'rvPosition'", RecyclerView.class);
    target.tvQx = Utils.findRequiredViewAsType(source, R.id.tvQx, "field 'tvQx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flAddRzImage = null;
    target.ivRz = null;
    target.etName = null;
    target.tvQu = null;
    target.rvDw = null;
    target.tvCyyx = null;
    target.rvPosition = null;
    target.tvQx = null;

    this.target = null;
  }
}
