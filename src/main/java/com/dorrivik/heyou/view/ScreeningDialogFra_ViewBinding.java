/*
 * ButterKnife view binding for ScreeningDialogFra. The constructor looks up each of the ten
 * annotated views by id in the inflated layout and assigns it to the matching field of the target
 * fragment. unbind later sets all those fields to null, so one binding can be cleared only once.
 */
package com.dorrivik.heyou.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.dorrivik.heyou.R;

public class ScreeningDialogFra_ViewBinding<T extends ScreeningDialogFra> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is absent from source or the view has another type; the
   * quoted names only label that error.
   */
  @UiThread
  public ScreeningDialogFra_ViewBinding(T target, View source) {
    this.target = target;

    target.rbNan = Utils.findRequiredViewAsType(source, R.id.rbNan, "field 'rbNan'", RadioButton.class);
    target.rbBx = Utils.findRequiredViewAsType(source, R.id.rbBx, "field 'rbBx'", RadioButton.class);
    target.rbNv = Utils.findRequiredViewAsType(source, R.id.rbNv, "field 'rbNv'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvAge1 = Utils.findRequiredViewAsType(source, R.id.tvAge1, "field 'tvAge1'", TextView.class);
    target.tvAge2 = Utils.findRequiredViewAsType(source, R.id.tvAge2, "field 'tvAge2'", TextView.class);
    target.tvGame = Utils.findRequiredViewAsType(source, R.id.tvGame, "field 'tvGame'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekBar, "field 'rangeSeekBar'", RangeSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbNan = null;
    target.rbBx = null;
    target.rbNv = null;
    target.rg = null;
    target.tvAge1 = null;
    target.tvAge2 = null;
    target.tvGame = null;
    target.tvDistance = null;
    target.tvConfirm = null;
    target.rangeSeekBar = null;

    // Dropping the target both releases the fragment and marks the binding as cleared for the
    // check above.
    this.target = null;
  }
}
