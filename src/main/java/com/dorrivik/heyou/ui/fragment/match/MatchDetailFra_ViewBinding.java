/*
 * Fills each view field of MatchDetailFra from the inflated layout by resource id, and clears
 * those fields again on unbind. The constructor looks up each id as a required view of the
 * declared type, so a missing id or a wrong widget type fails when binding rather than later.
 * unbind nulls the same ten fields and then drops the target, so the fragment sees null views
 * after its view is destroyed and a second unbind is rejected.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MatchDetailFra_ViewBinding<T extends MatchDetailFra> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread. The description string names the field in any error raised for a
   * missing or mistyped view.
   */
  @UiThread
  public MatchDetailFra_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tvBeginTime, "field 'tvBeginTime'", TextView.class);
    target.tvSignUpEndTime = Utils.findRequiredViewAsType(source, R.id.tvSignUpEndTime, "field 'tvSignUpEndTime'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvExplainDesc = Utils.findRequiredViewAsType(source, R.id.tvExplainDesc, "field 'tvExplainDesc'", TextView.class);
    target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tvSeeMore, "field 'tvSeeMore'", TextView.class);
    target.lvTeams = Utils.findRequiredViewAsType(source, R.id.lvTeams, "field 'lvTeams'", RecyclerView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvCreateTeam = Utils.findRequiredViewAsType(source, R.id.tvCreateTeam, "field 'tvCreateTeam'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvName = null;
    target.tvBeginTime = null;
    target.tvSignUpEndTime = null;
    target.tvUserName = null;
    target.tvExplainDesc = null;
    target.tvSeeMore = null;
    target.lvTeams = null;
    target.tvState = null;
    target.tvCreateTeam = null;

    this.target = null;
  }
}
