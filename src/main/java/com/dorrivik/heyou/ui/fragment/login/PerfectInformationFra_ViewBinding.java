/*
 * Assigns PerfectInformationFra's view fields from an inflated layout and clears them later. The
 * constructor finds each id in source and casts it to the field's type, and it throws if a view is
 * absent or has the wrong type. unbind sets every field and the stored target to null.
 */
package com.dorrivik.heyou.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PerfectInformationFra_ViewBinding<T extends PerfectInformationFra> implements Unbinder {
  /**
   * Fragment whose fields are assigned; it becomes null after unbind, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public PerfectInformationFra_ViewBinding(T target, View source) {
    this.target = target;

    target.llAddHead = Utils.findRequiredViewAsType(source, R.id.llAddHead, "field 'llAddHead'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.rbNv = Utils.findRequiredViewAsType(source, R.id.rbNv, "field 'rbNv'", RadioButton.class);
    target.rbNan = Utils.findRequiredViewAsType(source, R.id.rbNan, "field 'rbNan'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llAddHead = null;
    target.ivHead = null;
    target.etName = null;
    target.tvBirthday = null;
    target.rbNv = null;
    target.rbNan = null;
    target.rg = null;
    target.tvConfirm = null;

    this.target = null;
  }
}
