/*
 * Fills EditGroupFra's avatar, name label and name row fields from its inflated root view, and
 * clears them on unbind. Each view is looked up by id and cast to the field's type, failing at
 * bind time if it is missing. unbind nulls all three fields and the target, so a second call
 * throws.
 */
package com.dorrivik.heyou.ui.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditGroupFra_ViewBinding<T extends EditGroupFra> implements Unbinder {
  protected T target;

  @UiThread
  public EditGroupFra_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared. EditGroupFra calls unbind once, in
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.llName = null;

    this.target = null;
  }
}
