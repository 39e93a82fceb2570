/*
 * Wires the twelve view fields of a MineDtAdapter.ViewHolder to views in one post row, and clears
 * them on unbind. The constructor looks up each ID in source, checks its class, and stores it on
 * the holder. unbind drops the holder reference first and then nulls every field, so views from a
 * released row cannot be reached through the holder.
 */
package com.dorrivik.heyou.adapter;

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

import com.dorrivik.heyou.R;
import com.lzy.ninegrid.NineGridView;

public class MineDtAdapter$ViewHolder_ViewBinding<T extends MineDtAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineDtAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the ID is absent from the row or the view has a
    // different class. Every ID below must therefore exist in item_dt_user with exactly the listed
    // type.
    target.tvAdtime = Utils.findRequiredViewAsType(source, R.id.tvAdtime, "field 'tvAdtime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
    target.videoCardView = Utils.findRequiredViewAsType(source, R.id.videoCardView, "field 'videoCardView'", CardView.class);
    // gvImages must be the NineGridView from the lzy ninegrid library, since MineDtAdapter gives
    // it a NineGridViewClickAdapter.
    target.gvImages = Utils.findRequiredViewAsType(source, R.id.gvImages, "field 'gvImages'", NineGridView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.tvForwardNum = Utils.findRequiredViewAsType(source, R.id.tvForwardNum, "field 'tvForwardNum'", TextView.class);
    // llItem is the view that MineDtAdapter uses as the tap target for the whole row.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdtime = null;
    target.tvContent = null;
    target.ivVideo = null;
    target.flVideo = null;
    target.videoCardView = null;
    target.gvImages = null;
    target.ivComment = null;
    target.tvZanNum = null;
    target.llComment = null;
    target.tvCommentNum = null;
    target.tvForwardNum = null;
    target.llItem = null;
  }
}
