/*
 * Wires GroupDetailFra's view fields to the views in a root layout and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type.
 * Utils.findRequiredViewAsType throws when a view is absent or of the wrong type, so the layout
 * must hold all fifteen views. unbind then sets each field and the held target to null, which is
 * why views are null after onDestroyView.
 */
package com.dorrivik.heyou.rong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class GroupDetailFra_ViewBinding<T extends GroupDetailFra> implements Unbinder {
  /**
   * Non-null from construction until the first unbind; nulling it marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public GroupDetailFra_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tvSeeMore, "field 'tvSeeMore'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tvIntroduction, "field 'tvIntroduction'", TextView.class);
    target.tvSwzd = Utils.findRequiredViewAsType(source, R.id.tvSwzd, "field 'tvSwzd'", TextView.class);
    target.switchZd = Utils.findRequiredViewAsType(source, R.id.switchZd, "field 'switchZd'", Switch.class);
    target.tvXxmdr = Utils.findRequiredViewAsType(source, R.id.tvXxmdr, "field 'tvXxmdr'", TextView.class);
    target.switchMdr = Utils.findRequiredViewAsType(source, R.id.switchMdr, "field 'switchMdr'", Switch.class);
    target.tvQklt = Utils.findRequiredViewAsType(source, R.id.tvQklt, "field 'tvQklt'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tvApply, "field 'tvApply'", TextView.class);
    target.tvCygl = Utils.findRequiredViewAsType(source, R.id.tvCygl, "field 'tvCygl'", TextView.class);
    target.tvQnc = Utils.findRequiredViewAsType(source, R.id.tvQnc, "field 'tvQnc'", TextView.class);
    target.llQnc = Utils.findRequiredViewAsType(source, R.id.llQnc, "field 'llQnc'", LinearLayout.class);
    target.tvGlyName = Utils.findRequiredViewAsType(source, R.id.tvGlyName, "field 'tvGlyName'", TextView.class);
    target.llQgly = Utils.findRequiredViewAsType(source, R.id.llQgly, "field 'llQgly'", LinearLayout.class);
    target.llZrq = Utils.findRequiredViewAsType(source, R.id.llZrq, "field 'llZrq'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvSeeMore = null;
    target.tvIntroduction = null;
    target.tvSwzd = null;
    target.switchZd = null;
    target.tvXxmdr = null;
    target.switchMdr = null;
    target.tvQklt = null;
    target.tvApply = null;
    target.tvCygl = null;
    target.tvQnc = null;
    target.llQnc = null;
    target.tvGlyName = null;
    target.llQgly = null;
    target.llZrq = null;

    this.target = null;
  }
}
