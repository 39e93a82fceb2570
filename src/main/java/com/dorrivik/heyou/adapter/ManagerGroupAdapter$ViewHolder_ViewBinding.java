package com.dorrivik.heyou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

/**
 * Binds the 3 views of item_manager_group to ManagerGroupAdapter.ViewHolder; unbind clears them again.
 */
public class ManagerGroupAdapter$ViewHolder_ViewBinding<T extends ManagerGroupAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerGroupAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row lacks one of these ids or the view there has another type.
    target.ivDrag = Utils.findRequiredViewAsType(source, R.id.ivDrag, "field 'ivDrag'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDrag = null;
    target.tvName = null;
    target.tvEdit = null;

    this.target = null;
  }
}
