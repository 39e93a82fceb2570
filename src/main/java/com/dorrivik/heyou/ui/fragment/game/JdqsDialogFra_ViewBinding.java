/*
 * Binds the dialog's bind button and name field by id; unbind clears both fields and refuses a
 * second call.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class JdqsDialogFra_ViewBinding<T extends JdqsDialogFra> implements Unbinder {
  protected T target;

  @UiThread
  public JdqsDialogFra_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if either id is missing from the layout or belongs to another view type.
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tvBind, "field 'tvBind'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBind = null;
    target.etName = null;

    this.target = null;
  }
}
