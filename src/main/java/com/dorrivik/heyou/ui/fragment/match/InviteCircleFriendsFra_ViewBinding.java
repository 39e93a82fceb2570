/*
 * Connects InviteCircleFriendsFra's three view fields to views found by id in the inflated layout,
 * failing if one is missing or of another type. unbind sets those fields to null and drops target,
 * so any later call throws IllegalStateException.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class InviteCircleFriendsFra_ViewBinding<T extends InviteCircleFriendsFra> implements Unbinder {
  protected T target;

  @UiThread
  public InviteCircleFriendsFra_ViewBinding(T target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectShow = Utils.findRequiredViewAsType(source, R.id.tvSelectShow, "field 'tvSelectShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.recyclerView = null;
    target.tvSelectShow = null;

    this.target = null;
  }
}
