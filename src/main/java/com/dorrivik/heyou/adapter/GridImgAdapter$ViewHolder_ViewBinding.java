package com.dorrivik.heyou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

/**
 * Binds the 2 views of item_grid_img to GridImgAdapter.ViewHolder; unbind clears them again.
 */
public class GridImgAdapter$ViewHolder_ViewBinding<T extends GridImgAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GridImgAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row lacks one of these ids or the view there has another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.ivDelete = null;

    this.target = null;
  }
}
