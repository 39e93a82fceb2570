/*
 * Looks up four required views of SelectGroupGlyFra's layout by id, stores them in the fragment's
 * fields, and clears those fields again on unbind.
 */
package com.dorrivik.heyou.rong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class SelectGroupGlyFra_ViewBinding<T extends SelectGroupGlyFra> implements Unbinder {
  protected T target;

  @UiThread
  public SelectGroupGlyFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view there has another type, naming the
    // field in the message.
    target.tvSelectShow = Utils.findRequiredViewAsType(source, R.id.tvSelectShow, "field 'tvSelectShow'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSelectShow = null;
    target.etContent = null;
    target.recyclerView = null;
    target.llNoData = null;

    // Forgetting target is what makes a second unbind throw.
    this.target = null;
  }
}
