/*
 * Binds the gift dialog's eight gift tiles, balance label, charge button and send button into a
 * SelectGiftsFra, and clears them again on unbind. The field list in the constructor and the one
 * in unbind must both match the @BindView fields of the fragment.
 */
package com.dorrivik.heyou.rong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class SelectGiftsFra_ViewBinding<T extends SelectGiftsFra> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from source, so a layout without any of these ids
   * fails at bind time.
   */
  @UiThread
  public SelectGiftsFra_ViewBinding(T target, View source) {
    this.target = target;

    target.llXj = Utils.findRequiredViewAsType(source, R.id.llXj, "field 'llXj'", LinearLayout.class);
    target.llPj = Utils.findRequiredViewAsType(source, R.id.llPj, "field 'llPj'", LinearLayout.class);
    target.llBbt = Utils.findRequiredViewAsType(source, R.id.llBbt, "field 'llBbt'", LinearLayout.class);
    target.llDg = Utils.findRequiredViewAsType(source, R.id.llDg, "field 'llDg'", LinearLayout.class);
    target.llKf = Utils.findRequiredViewAsType(source, R.id.llKf, "field 'llKf'", LinearLayout.class);
    target.llRqq = Utils.findRequiredViewAsType(source, R.id.llRqq, "field 'llRqq'", LinearLayout.class);
    target.llYl = Utils.findRequiredViewAsType(source, R.id.llYl, "field 'llYl'", LinearLayout.class);
    target.llHj = Utils.findRequiredViewAsType(source, R.id.llHj, "field 'llHj'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tvCharge, "field 'tvCharge'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llXj = null;
    target.llPj = null;
    target.llBbt = null;
    target.llDg = null;
    target.llKf = null;
    target.llRqq = null;
    target.llYl = null;
    target.llHj = null;
    target.tvMoney = null;
    target.tvCharge = null;
    target.tvSend = null;
  }
}
