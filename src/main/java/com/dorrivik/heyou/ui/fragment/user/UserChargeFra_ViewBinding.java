/*
 * Assigns the five views of a UserChargeFra from the inflated layout by id and clears them again
 * on unbind. Each lookup is required, so a missing or wrongly typed view throws when the binding
 * is built. unbind throws if it is called after the fields have already been cleared.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class UserChargeFra_ViewBinding<T extends UserChargeFra> implements Unbinder {
  protected T target;

  @UiThread
  public UserChargeFra_ViewBinding(T target, View source) {
    this.target = target;

    target.gvVip = Utils.findRequiredViewAsType(source, R.id.gvVip, "field 'gvVip'", GridView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvGz = Utils.findRequiredViewAsType(source, R.id.tvGz, "field 'tvGz'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tvCharge, "field 'tvCharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point each field is null, so UserChargeFra must not touch these views.
    target.gvVip = null;
    target.tvMoney = null;
    target.tvNum = null;
    target.tvGz = null;
    target.tvCharge = null;

    this.target = null;
  }
}
