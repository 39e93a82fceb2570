/*
 * Binds and releases HpjyAddFra's view fields. The constructor looks up each of the ten views by
 * id in the inflated layout and stores it, cast to its type, in the fragment. unbind sets those
 * same fields back to null. This is the Unbinder that ButterKnife.bind returns, so the fragment's
 * onDestroyView ends it.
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

public class HpjyAddFra_ViewBinding<T extends HpjyAddFra> implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding, and is null afterwards.
   */
  protected T target;

  @UiThread
  public HpjyAddFra_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is not in the layout or the view is not the given class. The quoted text
    // names the field in that error.
    target.rvFq = Utils.findRequiredViewAsType(source, R.id.rvFq, "field 'rvFq'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.rvDw = Utils.findRequiredViewAsType(source, R.id.rvDw, "field 'rvDw'", RecyclerView.class);
    target.tvQx = Utils.findRequiredViewAsType(source, R.id.tvQx, "field 'tvQx'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.rvPosition = Utils.findRequiredViewAsType(source, R.id.rvPosition, "field 'rvPosition'", RecyclerView.class);
    target.tvPattern = Utils.findRequiredViewAsType(source, R.id.tvPattern, "field 'tvPattern'", TextView.class);
    target.rvPattern = Utils.findRequiredViewAsType(source, R.id.rvPattern, "field 'rvPattern'", RecyclerView.class);
    target.flAddRzImage = Utils.findRequiredViewAsType(source, R.id.flAddRzImage, "field 'flAddRzImage'", FrameLayout.class);
    target.ivRz = Utils.findRequiredViewAsType(source, R.id.ivRz, "field 'ivRz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFq = null;
    target.etName = null;
    target.rvDw = null;
    target.tvQx = null;
    target.tvPosition = null;
    target.rvPosition = null;
    target.tvPattern = null;
    target.rvPattern = null;
    target.flAddRzImage = null;
    target.ivRz = null;

    // Clearing target drops the reference to the fragment and marks this binding as used.
    this.target = null;
  }
}
