package com.dorrivik.heyou.ui.fragment.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the 2 views of item_xc to XcAdapter.ViewHolder; unbind clears them again.
 */
public class XcAdapter$ViewHolder_ViewBinding<T extends XcAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public XcAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row lacks one of these ids or the view there has another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", RoundedImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.tvTag = null;

    this.target = null;
  }
}
