/*
 * Connects a HomePipeiFra to its layout. The constructor finds each of the twelve views by id and
 * stores it in the fragment's matching field. unbind sets those fields back to null and then
 * clears the stored target, so a second unbind throws.
 */
package com.dorrivik.heyou.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrivik.heyou.R;

public class HomePipeiFra_ViewBinding<T extends HomePipeiFra> implements Unbinder{
  protected T target;

  @UiThread
  public HomePipeiFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvStartMatch = Utils.findRequiredViewAsType(source, R.id.tvStartMatch, "field 'tvStartMatch'", TextView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.animationLhjView = Utils.findRequiredViewAsType(source, R.id.animation_lhjView, "field 'animationLhjView'", LottieAnimationView.class);
    target.ivWy = Utils.findRequiredViewAsType(source, R.id.ivWy, "field 'ivWy'", ImageView.class);
    target.ivYc = Utils.findRequiredViewAsType(source, R.id.ivYc, "field 'ivYc'", ImageView.class);
    target.flError = Utils.findRequiredViewAsType(source, R.id.flError, "field 'flError'", FrameLayout.class);
    target.flLhj = Utils.findRequiredViewAsType(source, R.id.flLhj, "field 'flLhj'", FrameLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
    target.tvDataStr = Utils.findRequiredViewAsType(source, R.id.tvDataStr, "field 'tvDataStr'", TextView.class);
    target.flBigCoin = Utils.findRequiredViewAsType(source, R.id.flBigCoin, "field 'flBigCoin'", FrameLayout.class);
    target.ivBgBigCoin = Utils.findRequiredViewAsType(source, R.id.ivBgBigCoin, "field 'ivBgBigCoin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStartMatch = null;
    target.animationView = null;
    target.animationLhjView = null;
    target.ivWy = null;
    target.ivYc = null;
    target.flError = null;
    target.flLhj = null;
    target.ivBg = null;
    target.tvShow = null;
    target.tvDataStr = null;
    target.flBigCoin = null;
    target.ivBgBigCoin = null;

    // Nulling target last makes the null check above reject any repeat call.
    this.target = null;
  }
}
