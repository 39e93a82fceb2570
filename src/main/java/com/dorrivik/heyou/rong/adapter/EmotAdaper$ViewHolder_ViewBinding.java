package com.dorrivik.heyou.rong.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

/**
 * Binds the 1 view of item_emot to EmotAdaper.ViewHolder; unbind clears them again.
 */
public class EmotAdaper$ViewHolder_ViewBinding<T extends EmotAdaper.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EmotAdaper$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row lacks one of these ids or the view there has another type.
    target.ivEmot = Utils.findRequiredViewAsType(source, R.id.ivEmot, "field 'ivEmot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEmot = null;

    this.target = null;
  }
}
