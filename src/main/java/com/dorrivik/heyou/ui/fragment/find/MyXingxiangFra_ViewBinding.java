/*
 * Ties a MyXingxiangFra's mRecyclerView (a SpeedRecyclerView) and tvShare to the views with those
 * ids in the source view, and throws if either is missing or has another type. unbind nulls both
 * fields and the target, and a second unbind throws IllegalStateException.
 */
package com.dorrivik.heyou.ui.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import com.view.jameson.library.SpeedRecyclerView;

public class MyXingxiangFra_ViewBinding<T extends MyXingxiangFra> implements Unbinder {
  protected T target;

  @UiThread
  public MyXingxiangFra_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SpeedRecyclerView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvShare = null;

    this.target = null;
  }
}
