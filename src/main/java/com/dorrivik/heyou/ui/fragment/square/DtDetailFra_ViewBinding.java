/*
 * Looks up the views of a post-detail layout by resource id and stores each one in the matching
 * field of the target fragment, then clears those fields again on unbind. The constructor does
 * every lookup at once against the given root view. Each lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type under it, makes construction fail
 * instead of leaving a field null. unbind nulls every field the constructor set and then drops its
 * own reference to the target, so it can run only once per binding. The type parameter lets the
 * same binding serve DtDetailFra or any subclass of it.
 */
package com.dorrivik.heyou.ui.fragment.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrivik.heyou.R;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 功能：详情界面
 */

public class DtDetailFra_ViewBinding<T extends DtDetailFra> implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind. Null here marks that the bindings have already
   * been released.
   */
  protected T target;

  /**
   * Must run on the UI thread with source being the inflated root whose subtree holds every id
   * below. The quoted field name in each call only feeds the failure message, so it tells which
   * field could not be bound.
   */
  @UiThread
  public DtDetailFra_ViewBinding(T target, View source) {
    this.target = target;

    // All lookups are done on the calling thread in this order, and the first missing id stops the
    // rest, leaving later fields unset.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.ivZd = Utils.findRequiredViewAsType(source, R.id.ivZd, "field 'ivZd'", ImageView.class);
    target.ivUserSex = Utils.findRequiredViewAsType(source, R.id.ivUserSex, "field 'ivUserSex'", ImageView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tvUserAge, "field 'tvUserAge'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
    target.gvImages = Utils.findRequiredViewAsType(source, R.id.gvImages, "field 'gvImages'", NineGridView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.llZan, "field 'llZan'", LinearLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.tvForwardNum = Utils.findRequiredViewAsType(source, R.id.tvForwardNum, "field 'tvForwardNum'", TextView.class);
    target.rvHotComment = Utils.findRequiredViewAsType(source, R.id.rvHotComment, "field 'rvHotComment'", RecyclerView.class);
    target.tvSeeHot = Utils.findRequiredViewAsType(source, R.id.tvSeeHot, "field 'tvSeeHot'", TextView.class);
    target.rvAllComment = Utils.findRequiredViewAsType(source, R.id.rvAllComment, "field 'rvAllComment'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvAttent = Utils.findRequiredViewAsType(source, R.id.tvAttent, "field 'tvAttent'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.flImage = Utils.findRequiredViewAsType(source, R.id.flImage, "field 'flImage'", FrameLayout.class);
    target.ivSelectImage = Utils.findRequiredViewAsType(source, R.id.ivSelectImage, "field 'ivSelectImage'", ImageView.class);
    target.ivAt = Utils.findRequiredViewAsType(source, R.id.ivAt, "field 'ivAt'", ImageView.class);
    target.llCommentDo = Utils.findRequiredViewAsType(source, R.id.llCommentDo, "field 'llCommentDo'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.llHot, "field 'llHot'", LinearLayout.class);
    target.tvAtNum = Utils.findRequiredViewAsType(source, R.id.tvAtNum, "field 'tvAtNum'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tvAd, "field 'tvAd'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.llSex, "field 'llSex'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    // The resource id and the field name need not match: this view is found under animation_view
    // but stored in animationView.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.llUrls = Utils.findRequiredViewAsType(source, R.id.llUrls, "field 'llUrls'", LinearLayout.class);
    target.videoCardView = Utils.findRequiredViewAsType(source, R.id.videoCardView, "field 'videoCardView'", CardView.class);
  }

  /**
   * Subclasses that override this must call it. A second call throws IllegalStateException,
   * because the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against double release, which would otherwise write nulls into a fragment that no
    // longer belongs to this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields lets the fragment outlive its view hierarchy without holding the old
    // views.
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.ivZd = null;
    target.ivUserSex = null;
    target.tvUserAge = null;
    target.tvInfo = null;
    target.tvContent = null;
    target.ivVideo = null;
    target.flVideo = null;
    target.gvImages = null;
    target.ivZan = null;
    target.tvZanNum = null;
    target.llZan = null;
    target.tvCommentNum = null;
    target.tvForwardNum = null;
    target.rvHotComment = null;
    target.tvSeeHot = null;
    target.rvAllComment = null;
    target.refreshLayout = null;
    target.tvAttent = null;
    target.etComment = null;
    target.ivImage = null;
    target.ivDelete = null;
    target.flImage = null;
    target.ivSelectImage = null;
    target.ivAt = null;
    target.llCommentDo = null;
    target.tvComment = null;
    target.llHot = null;
    target.tvAtNum = null;
    target.llComment = null;
    target.tvAd = null;
    target.llSex = null;
    target.llShare = null;
    target.animationView = null;
    target.tvAll = null;
    target.llUrls = null;
    target.videoCardView = null;

    // Cleared last, so the guard above fires on any later call.
    this.target = null;
  }
}
