package com.dorrivik.heyou.ui.fragment.match.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

/**
 * Binds the 5 views of item_match_team to MatchTeamAdapter.ViewHolder; unbind clears them again.
 */
public class MatchTeamAdapter$ViewHolder_ViewBinding<T extends MatchTeamAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MatchTeamAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row lacks one of these ids or the view there has another type.
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tvTeamName, "field 'tvTeamName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.llMembers = Utils.findRequiredViewAsType(source, R.id.llMembers, "field 'llMembers'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTeamName = null;
    target.tvState = null;
    target.llMembers = null;
    target.tvAdd = null;
    target.ivMore = null;

    this.target = null;
  }
}
