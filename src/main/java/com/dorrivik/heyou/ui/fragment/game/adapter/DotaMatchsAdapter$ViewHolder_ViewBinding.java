package com.dorrivik.heyou.ui.fragment.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the 6 views of item_dota_matchs to DotaMatchsAdapter.ViewHolder; unbind clears them again.
 */
public class DotaMatchsAdapter$ViewHolder_ViewBinding<T extends DotaMatchsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DotaMatchsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row lacks one of these ids or the view there has another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvGameMode = Utils.findRequiredViewAsType(source, R.id.tvGameMode, "field 'tvGameMode'", TextView.class);
    target.tvKda = Utils.findRequiredViewAsType(source, R.id.tvKda, "field 'tvKda'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.tvName = null;
    target.tvState = null;
    target.tvGameMode = null;
    target.tvKda = null;
    target.tvTime = null;

    this.target = null;
  }
}
