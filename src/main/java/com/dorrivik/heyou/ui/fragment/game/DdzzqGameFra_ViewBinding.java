/*
 * Connects the fragment's eleven view fields to the inflated layout and later clears them. The
 * constructor looks up each id in source, casts it to the field's type and stores the fragment as
 * target. unbind sets every field and target to null, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class DdzzqGameFra_ViewBinding<T extends DdzzqGameFra> implements Unbinder {
  protected T target;

  @UiThread
  public DdzzqGameFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if an id is missing or
    // has another type, so the layout must contain all eleven views.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLargearea = Utils.findRequiredViewAsType(source, R.id.tvLargearea, "field 'tvLargearea'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.tvCardGroup2 = Utils.findRequiredViewAsType(source, R.id.tvCardGroup2, "field 'tvCardGroup2'", TextView.class);
    target.llCardGroup2 = Utils.findRequiredViewAsType(source, R.id.llCardGroup2, "field 'llCardGroup2'", LinearLayout.class);
    target.tvCardGroup3 = Utils.findRequiredViewAsType(source, R.id.tvCardGroup3, "field 'tvCardGroup3'", TextView.class);
    target.llCardGroup3 = Utils.findRequiredViewAsType(source, R.id.llCardGroup3, "field 'llCardGroup3'", LinearLayout.class);
    target.llPatterns = Utils.findRequiredViewAsType(source, R.id.llPatterns, "field 'llPatterns'", LinearLayout.class);
    target.tvCardGroup1 = Utils.findRequiredViewAsType(source, R.id.tvCardGroup1, "field 'tvCardGroup1'", TextView.class);
    target.llCardGroup1 = Utils.findRequiredViewAsType(source, R.id.llCardGroup1, "field 'llCardGroup1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already released; unbinding twice is rejected rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvLargearea = null;
    target.ivLevel = null;
    target.tvLevel = null;
    target.tvCardGroup2 = null;
    target.llCardGroup2 = null;
    target.tvCardGroup3 = null;
    target.llCardGroup3 = null;
    target.llPatterns = null;
    target.tvCardGroup1 = null;
    target.llCardGroup1 = null;

    // Dropping the reference stops the binding from holding the fragment and makes the check above
    // fire on any later call.
    this.target = null;
  }
}
