package com.dorrivik.heyou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the 1 view of item_head to HeadAdapter.ViewHolder; unbind clears them again.
 */
public class HeadAdapter$ViewHolder_ViewBinding<T extends HeadAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HeadAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row lacks one of these ids or the view there has another type.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserIcon = null;

    this.target = null;
  }
}
