package com.dorrivik.heyou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the 3 views of item_user_home_xc to UserHomeXcAdapter.ViewHolder; unbind clears them again.
 */
public class UserHomeXcAdapter$ViewHolder_ViewBinding<T extends UserHomeXcAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserHomeXcAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row lacks one of these ids or the view there has another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", RoundedImageView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tvPlay, "field 'tvPlay'", TextView.class);
    target.flItem = Utils.findRequiredViewAsType(source, R.id.flItem, "field 'flItem'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.tvPlay = null;
    target.flItem = null;

    this.target = null;
  }
}
