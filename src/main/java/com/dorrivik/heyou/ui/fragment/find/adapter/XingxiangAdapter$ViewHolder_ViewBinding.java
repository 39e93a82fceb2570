package com.dorrivik.heyou.ui.fragment.find.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the 3 views of item_xingxiang to XingxiangAdapter.ViewHolder; unbind clears them again.
 */
public class XingxiangAdapter$ViewHolder_ViewBinding<T extends XingxiangAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public XingxiangAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row lacks one of these ids or the view there has another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.tvName = null;
    target.tvContent = null;

    this.target = null;
  }
}
