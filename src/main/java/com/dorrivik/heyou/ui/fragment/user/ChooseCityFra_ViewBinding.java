/*
 * Binds ChooseCityFra's lvCountry field to its ListView and clears it on unbind. A second unbind
 * throws.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class ChooseCityFra_ViewBinding<T extends ChooseCityFra> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseCityFra_ViewBinding(T target, View source) {
    this.target = target;

    // This throws, naming the field, if the layout lacks lvCountry or it is not a ListView.
    target.lvCountry = Utils.findRequiredViewAsType(source, R.id.lvCountry, "field 'lvCountry'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvCountry = null;

    // Clearing the reference releases the fragment and makes any later unbind throw.
    this.target = null;
  }
}
