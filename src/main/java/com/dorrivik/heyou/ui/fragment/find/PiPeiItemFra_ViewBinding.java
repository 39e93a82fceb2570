/*
 * Looks up eight views by id in the source view, stores them in the matching fields of a
 * PiPeiItemFra, and clears them again on unbind. Each lookup passes its field name into the error
 * it raises when the id is missing or the view has a different type, so the failure names the
 * field to check. The binding holds its target only until unbind; any later unbind throws
 * IllegalStateException.
 */
package com.dorrivik.heyou.ui.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class PiPeiItemFra_ViewBinding<T extends PiPeiItemFra> implements Unbinder {
  protected T target;

  @UiThread
  public PiPeiItemFra_ViewBinding(T target, View source) {
    this.target = target;

    // The constructor stops at the first missing or mistyped view, so fields after it stay unset.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvGameNum = Utils.findRequiredViewAsType(source, R.id.tvGameNum, "field 'tvGameNum'", TextView.class);
    target.ivImageNum = Utils.findRequiredViewAsType(source, R.id.ivImageNum, "field 'ivImageNum'", TextView.class);
    target.tvUserCity = Utils.findRequiredViewAsType(source, R.id.tvUserCity, "field 'tvUserCity'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.llMedal = Utils.findRequiredViewAsType(source, R.id.llMedal, "field 'llMedal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvDistance = null;
    target.tvGameNum = null;
    target.ivImageNum = null;
    target.tvUserCity = null;
    target.tvInfo = null;
    target.llMedal = null;

    this.target = null;
  }
}
