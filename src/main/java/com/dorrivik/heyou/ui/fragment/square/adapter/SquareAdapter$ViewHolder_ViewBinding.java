/*
 * Looks up each view of a SquareAdapter.ViewHolder row by resource id and stores it in the
 * matching holder field, then clears those fields on request. The constructor assigns all the
 * fields from the row's root view in one pass. unbind nulls the same fields and then drops the
 * holder reference. Because of that last step the binder can be used once: a second unbind call
 * throws.
 */
package com.dorrivik.heyou.ui.fragment.square.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrivik.heyou.R;
import com.lzy.ninegrid.NineGridView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded to SquareAdapter.ViewHolder so the holder's package-private view fields can be
 * written directly. target is the only state and stays null once unbind has run.
 */
public class SquareAdapter$ViewHolder_ViewBinding<T extends SquareAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SquareAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Kept so that unbind can later reach the same holder and null its fields.
    this.target = target;

    // findRequiredViewAsType searches the source view for the id and casts the view to the given
    // class. When the id is absent it fails, and the quoted field description appears in that
    // error message.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.ivZd = Utils.findRequiredViewAsType(source, R.id.ivZd, "field 'ivZd'", ImageView.class);
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tvAd, "field 'tvAd'", TextView.class);
    target.ivUserSex = Utils.findRequiredViewAsType(source, R.id.ivUserSex, "field 'ivUserSex'", ImageView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tvUserAge, "field 'tvUserAge'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.llSex, "field 'llSex'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.tvSl = Utils.findRequiredViewAsType(source, R.id.tvSl, "field 'tvSl'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.llUrls = Utils.findRequiredViewAsType(source, R.id.llUrls, "field 'llUrls'", LinearLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
    target.videoCardView = Utils.findRequiredViewAsType(source, R.id.videoCardView, "field 'videoCardView'", CardView.class);
    target.gvImages = Utils.findRequiredViewAsType(source, R.id.gvImages, "field 'gvImages'", NineGridView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.tvForwardNum = Utils.findRequiredViewAsType(source, R.id.tvForwardNum, "field 'tvForwardNum'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
    // The layout id animation_view maps to the differently spelled field animationView, so
    // renaming either one means changing this line.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local before the null check. A null target means unbind already
    // ran, so a repeated call fails loudly instead of doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.ivZd = null;
    target.tvAd = null;
    target.ivUserSex = null;
    target.tvUserAge = null;
    target.llSex = null;
    target.tvInfo = null;
    target.ivMore = null;
    target.tvSl = null;
    target.tvContent = null;
    target.llUrls = null;
    target.ivVideo = null;
    target.flVideo = null;
    target.videoCardView = null;
    target.gvImages = null;
    target.ivZan = null;
    target.tvZanNum = null;
    target.llComment = null;
    target.tvCommentNum = null;
    target.tvForwardNum = null;
    target.llItem = null;
    target.animationView = null;

    // Clearing target last is what arms the null check above for any later call.
    this.target = null;
  }
}
