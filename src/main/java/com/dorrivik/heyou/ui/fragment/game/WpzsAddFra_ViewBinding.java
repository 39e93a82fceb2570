/*
 * Binds WpzsAddFra's view fields: the constructor looks up each of the eight views by id in the
 * given root and assigns it to the matching field, and findRequiredViewAsType fails if an id is
 * missing or the view has the wrong type. unbind sets those fields and the stored target to null,
 * so WpzsAddFra.onDestroyView drops its view references. Each binder unbinds once, because a
 * second call finds no target and throws.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class WpzsAddFra_ViewBinding<T extends WpzsAddFra> implements Unbinder {
  protected T target;

  @UiThread
  public WpzsAddFra_ViewBinding(T target, View source) {
    this.target = target;

    target.rvFq = Utils.findRequiredViewAsType(source, R.id.rvFq, "field 'rvFq'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.rvDw = Utils.findRequiredViewAsType(source, R.id.rvDw, "field 'rvDw'", RecyclerView.class);
    target.tvXs = Utils.findRequiredViewAsType(source, R.id.tvXs, "field 'tvXs'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.rvPosition = Utils.findRequiredViewAsType(source, R.id.rvPosition, "field 'rvPosition'", RecyclerView.class);
    target.flAddRzImage = Utils.findRequiredViewAsType(source, R.id.flAddRzImage, "field 'flAddRzImage'", FrameLayout.class);
    target.ivRz = Utils.findRequiredViewAsType(source, R.id.ivRz, "field 'ivRz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeat call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFq = null;
    target.etName = null;
    target.rvDw = null;
    target.tvXs = null;
    target.tvPosition = null;
    target.rvPosition = null;
    target.flAddRzImage = null;
    target.ivRz = null;

    this.target = null;
  }
}
