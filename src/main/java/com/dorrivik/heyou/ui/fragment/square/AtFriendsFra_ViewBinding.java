/*
 * Binds AtFriendsFra's search field, list and confirm text view by id from the fragment's root
 * view. unbind clears them along with its own target, so a second call throws
 * IllegalStateException. The fragment keeps the Unbinder returned by ButterKnife.bind and calls it
 * in onDestroyView.
 */
package com.dorrivik.heyou.ui.fragment.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class AtFriendsFra_ViewBinding<T extends AtFriendsFra> implements Unbinder {
  protected T target;

  @UiThread
  public AtFriendsFra_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw while the fragment is
    // creating its view.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectShow = Utils.findRequiredViewAsType(source, R.id.tvSelectShow, "field 'tvSelectShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.recyclerView = null;
    target.tvSelectShow = null;

    this.target = null;
  }
}
