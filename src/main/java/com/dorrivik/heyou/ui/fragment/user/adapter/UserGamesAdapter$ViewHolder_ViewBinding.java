/*
 * Binds the item card's views into the fields of a UserGamesAdapter.ViewHolder, and later releases
 * them. The constructor looks up each of the fifteen views in the inflated item by resource id,
 * checks its type, and writes it straight into the holder's field. unbind() nulls the same fields
 * and then drops the holder. Call it once, after binding.
 */
package com.dorrivik.heyou.ui.fragment.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

/**
 * T is any subclass of the holder, so a subclass can reuse the bindings for the same fields.
 */
public class UserGamesAdapter$ViewHolder_ViewBinding<T extends UserGamesAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public UserGamesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when the id is absent from the layout or the view has
    // another type. The quoted field name goes into that error message.
    target.ivDsBg = Utils.findRequiredViewAsType(source, R.id.ivDsBg, "field 'ivDsBg'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivDs = Utils.findRequiredViewAsType(source, R.id.ivDs, "field 'ivDs'", ImageView.class);
    target.ivDwIcon = Utils.findRequiredViewAsType(source, R.id.ivDwIcon, "field 'ivDwIcon'", ImageView.class);
    target.tvTop0 = Utils.findRequiredViewAsType(source, R.id.tvTop0, "field 'tvTop0'", TextView.class);
    target.tvTop1 = Utils.findRequiredViewAsType(source, R.id.tvTop1, "field 'tvTop1'", TextView.class);
    target.tvTop2 = Utils.findRequiredViewAsType(source, R.id.tvTop2, "field 'tvTop2'", TextView.class);
    target.tvTop3 = Utils.findRequiredViewAsType(source, R.id.tvTop3, "field 'tvTop3'", TextView.class);
    target.tvBottom0 = Utils.findRequiredViewAsType(source, R.id.tvBottom0, "field 'tvBottom0'", TextView.class);
    target.tvBottom1 = Utils.findRequiredViewAsType(source, R.id.tvBottom1, "field 'tvBottom1'", TextView.class);
    target.tvBottom2 = Utils.findRequiredViewAsType(source, R.id.tvBottom2, "field 'tvBottom2'", TextView.class);
    target.tvBottom3 = Utils.findRequiredViewAsType(source, R.id.tvBottom3, "field 'tvBottom3'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDsBg = null;
    target.ivBg = null;
    target.ivIcon = null;
    target.tvName = null;
    target.ivDs = null;
    target.ivDwIcon = null;
    target.tvTop0 = null;
    target.tvTop1 = null;
    target.tvTop2 = null;
    target.tvTop3 = null;
    target.tvBottom0 = null;
    target.tvBottom1 = null;
    target.tvBottom2 = null;
    target.tvBottom3 = null;
    target.llItem = null;

    // Dropping the reference lets the holder be collected even if this binding object is still
    // referenced.
    this.target = null;
  }
}
