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
 * Binds the 5 views of item_dota_heros to DotaHerosAdapter.ViewHolder; unbind clears them again.
 */
public class DotaHerosAdapter$ViewHolder_ViewBinding<T extends DotaHerosAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DotaHerosAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row lacks one of these ids or the view there has another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMatchesNum = Utils.findRequiredViewAsType(source, R.id.tvMatchesNum, "field 'tvMatchesNum'", TextView.class);
    target.tvWinPro = Utils.findRequiredViewAsType(source, R.id.tvWinPro, "field 'tvWinPro'", TextView.class);
    target.tvKda = Utils.findRequiredViewAsType(source, R.id.tvKda, "field 'tvKda'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.tvName = null;
    target.tvMatchesNum = null;
    target.tvWinPro = null;
    target.tvKda = null;

    this.target = null;
  }
}
