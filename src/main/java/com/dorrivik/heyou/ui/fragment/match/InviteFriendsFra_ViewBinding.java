/*
 * Looks up the three views of InviteFriendsFra by id in source and stores them in its fields;
 * unbind nulls them again. Each lookup must find a view of the expected type, and unbind may run
 * only once, because target is cleared on the first call.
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

public class InviteFriendsFra_ViewBinding<T extends InviteFriendsFra> implements Unbinder {
  protected T target;

  @UiThread
  public InviteFriendsFra_ViewBinding(T target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectShow = Utils.findRequiredViewAsType(source, R.id.tvSelectShow, "field 'tvSelectShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields lets late network callbacks see that the view is gone, as the etContent
    // check in InviteFriendsFra does.
    target.etContent = null;
    target.recyclerView = null;
    target.tvSelectShow = null;

    this.target = null;
  }
}
