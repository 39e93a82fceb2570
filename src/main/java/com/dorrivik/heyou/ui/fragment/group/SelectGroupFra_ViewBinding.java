/*
 * Finds lvGroups in the fragment's view and stores it on the target, throwing if the id is absent
 * or is not a ListView. unbind nulls the field and may run only once.
 */
package com.dorrivik.heyou.ui.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class SelectGroupFra_ViewBinding<T extends SelectGroupFra> implements Unbinder {
  protected T target;

  @UiThread
  public SelectGroupFra_ViewBinding(T target, View source) {
    this.target = target;

    target.lvGroups = Utils.findRequiredViewAsType(source, R.id.lvGroups, "field 'lvGroups'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvGroups = null;

    // Dropping target makes any later unbind hit the throw above.
    this.target = null;
  }
}
