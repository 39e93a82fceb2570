/*
 * Pairs MessageAdapter.ViewHolder with its row. The constructor looks up each id in the inflated
 * source view and assigns the view to the holder field of the same name. unbind nulls those fields
 * and then its own target.
 */
package com.dorrivik.heyou.ui.fragment.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

/**
 * Binds the 7 views of item_message to MessageAdapter.ViewHolder; unbind clears them again.
 */
public class MessageAdapter$ViewHolder_ViewBinding<T extends MessageAdapter.ViewHolder> implements Unbinder {
  /**
   * Set from construction until unbind, then null, which is the state the guard in unbind tests.
   */
  protected T target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row lacks one of these ids or the view there has another type.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvAdTime = Utils.findRequiredViewAsType(source, R.id.tvAdTime, "field 'tvAdTime'", TextView.class);
    // Looked up even on rows where MessageAdapter hides llDo, because a GONE view stays in the
    // view tree.
    target.llDo = Utils.findRequiredViewAsType(source, R.id.llDo, "field 'llDo'", LinearLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // tvDone is required in every row, because MessageAdapter switches it between visible and gone
    // rather than creating it.
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.tvAdTime = null;
    target.llDo = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvDone = null;
    target.llItem = null;

    // Dropping the reference means this binding no longer holds the holder after it is cleared.
    this.target = null;
  }
}
