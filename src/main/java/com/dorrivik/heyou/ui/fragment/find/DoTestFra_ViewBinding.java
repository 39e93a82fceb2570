/*
 * Binds nineteen views from an inflated layout onto fields of a DoTestFra target, and clears them
 * again. The constructor looks up each view by id in the source view and casts it to the field's
 * declared type. ButterKnife's required lookup throws if a view is missing or has another type.
 * unbind sets every one of those fields back to null and then drops its own target reference, so
 * the binding can be cleared only once.
 */
package com.dorrivik.heyou.ui.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class DoTestFra_ViewBinding<T extends DoTestFra> implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. A null value means unbind has already run, and
   * unbind relies on that.
   */
  protected T target;

  /**
   * Must be called on the UI thread with the inflated root as source. The quoted field names only
   * label the exception when a lookup fails, so a layout without, for example, R.id.tvBd fails
   * here rather than later.
   */
  @UiThread
  public DoTestFra_ViewBinding(T target, View source) {
    this.target = target;

    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.blurView, "field 'mBlurView'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tvLast, "field 'tvLast'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.tvQuestions = Utils.findRequiredViewAsType(source, R.id.tvQuestions, "field 'tvQuestions'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rvPeople, "field 'rvPeople'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDatastr = Utils.findRequiredViewAsType(source, R.id.tvDatastr, "field 'tvDatastr'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.llResult, "field 'llResult'", LinearLayout.class);
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.llQuestion, "field 'llQuestion'", LinearLayout.class);
    target.llResultHeads = Utils.findRequiredViewAsType(source, R.id.llResultHeads, "field 'llResultHeads'", LinearLayout.class);
    target.flBuZhun = Utils.findRequiredViewAsType(source, R.id.flBuZhun, "field 'flBuZhun'", FrameLayout.class);
    target.tvBz = Utils.findRequiredViewAsType(source, R.id.tvBz, "field 'tvBz'", TextView.class);
    target.tvZhun = Utils.findRequiredViewAsType(source, R.id.tvZhun, "field 'tvZhun'", TextView.class);
    target.llZhun = Utils.findRequiredViewAsType(source, R.id.llZhun, "field 'llZhun'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.ivEwm = Utils.findRequiredViewAsType(source, R.id.ivEwm, "field 'ivEwm'", ImageView.class);
    target.tvBd = Utils.findRequiredViewAsType(source, R.id.tvBd, "field 'tvBd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBlurView = null;
    target.tvNum = null;
    target.tvLast = null;
    target.tvNext = null;
    target.tvQuestions = null;
    target.recyclerView = null;
    target.rvPeople = null;
    target.tvName = null;
    target.tvDatastr = null;
    target.llResult = null;
    target.llQuestion = null;
    target.llResultHeads = null;
    target.flBuZhun = null;
    target.tvBz = null;
    target.tvZhun = null;
    target.llZhun = null;
    target.tvShare = null;
    target.ivEwm = null;
    target.tvBd = null;

    // Cleared last, after the fields, so that this reference is the marker the null check above
    // reads on the next call.
    this.target = null;
  }
}
