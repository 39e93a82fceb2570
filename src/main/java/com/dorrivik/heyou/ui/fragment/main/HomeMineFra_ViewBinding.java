/*
 * Connects a HomeMineFra to the views of an inflated layout. The constructor looks up each view by
 * resource id, casts it to the declared type and stores it in the target's field of the same role.
 * unbind does the reverse: it sets every one of those fields back to null and then drops the
 * target. The two calls are paired, one construction and one unbind, since a second unbind throws.
 * All lookups happen in the constructor, so the fields are filled before it returns.
 */
package com.dorrivik.heyou.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeMineFra_ViewBinding<T extends HomeMineFra> implements Unbinder{
  /**
   * The bound fragment. It is set in the constructor and cleared at the end of unbind, and that
   * null is how unbind detects a repeated call.
   */
  protected T target;

  @UiThread
  public HomeMineFra_ViewBinding(T target, View source) {
    this.target = target;

    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.ivWallet, "field 'ivWallet'", ImageView.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.ivSet, "field 'ivSet'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    target.tvAttennum = Utils.findRequiredViewAsType(source, R.id.tvAttennum, "field 'tvAttennum'", TextView.class);
    target.llAttend = Utils.findRequiredViewAsType(source, R.id.llAttend, "field 'llAttend'", LinearLayout.class);
    target.tvGamenum = Utils.findRequiredViewAsType(source, R.id.tvGamenum, "field 'tvGamenum'", TextView.class);
    target.llGame = Utils.findRequiredViewAsType(source, R.id.llGame, "field 'llGame'", LinearLayout.class);
    target.tvMatchsnum = Utils.findRequiredViewAsType(source, R.id.tvMatchsnum, "field 'tvMatchsnum'", TextView.class);
    target.llBs = Utils.findRequiredViewAsType(source, R.id.llBs, "field 'llBs'", LinearLayout.class);
    target.tvCirclesnum = Utils.findRequiredViewAsType(source, R.id.tvCirclesnum, "field 'tvCirclesnum'", TextView.class);
    target.llCircle = Utils.findRequiredViewAsType(source, R.id.llCircle, "field 'llCircle'", LinearLayout.class);
    target.ivDt = Utils.findRequiredViewAsType(source, R.id.ivDt, "field 'ivDt'", ImageView.class);
    target.ivDtIndicator = Utils.findRequiredViewAsType(source, R.id.ivDtIndicator, "field 'ivDtIndicator'", ImageView.class);
    target.llDt = Utils.findRequiredViewAsType(source, R.id.llDt, "field 'llDt'", LinearLayout.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.ivZanIndicator = Utils.findRequiredViewAsType(source, R.id.ivZanIndicator, "field 'ivZanIndicator'", ImageView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.llZan, "field 'llZan'", LinearLayout.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
    target.ivCommentIndicator = Utils.findRequiredViewAsType(source, R.id.ivCommentIndicator, "field 'ivCommentIndicator'", ImageView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    // Field name and id differ here: recyclerView is filled from the view whose id is
    // xRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoZanData = Utils.findRequiredViewAsType(source, R.id.tvNoZanData, "field 'tvNoZanData'", TextView.class);
    target.tvNoPlData = Utils.findRequiredViewAsType(source, R.id.tvNoPlData, "field 'tvNoPlData'", TextView.class);
    target.tvNoPushData = Utils.findRequiredViewAsType(source, R.id.tvNoPushData, "field 'tvNoPushData'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivWallet = null;
    target.ivSet = null;
    target.ivIcon = null;
    target.tvNickname = null;
    target.llUser = null;
    target.tvAttennum = null;
    target.llAttend = null;
    target.tvGamenum = null;
    target.llGame = null;
    target.tvMatchsnum = null;
    target.llBs = null;
    target.tvCirclesnum = null;
    target.llCircle = null;
    target.ivDt = null;
    target.ivDtIndicator = null;
    target.llDt = null;
    target.ivZan = null;
    target.ivZanIndicator = null;
    target.llZan = null;
    target.ivComment = null;
    target.ivCommentIndicator = null;
    target.llComment = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvNoZanData = null;
    target.tvNoPlData = null;
    target.tvNoPushData = null;
    target.tvId = null;

    // Clearing the stored target last is what arms the null check above for any later call.
    this.target = null;
  }
}
