/*
 * Fills thirty view fields of MessageDtDetailFra from the views with matching ids under the given
 * root, and unbind sets the same thirty fields back to null. The constructor is the only place
 * target is set and unbind clears it, so each instance binds once and unbinds once.
 */
package com.dorrivik.heyou.ui.fragment.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.lzy.ninegrid.NineGridView;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets this binder serve MessageDtDetailFra or any subclass, since it only
 * touches fields reached through that type.
 */
public class MessageDtDetailFra_ViewBinding<T extends MessageDtDetailFra> implements Unbinder {
  protected T target;

  @UiThread
  public MessageDtDetailFra_ViewBinding(T target, View source) {
    // target is stored before the lookups so unbind can later reach the same object; if any lookup
    // below throws, the constructor fails and no binder is produced.
    this.target = target;

    // findRequiredViewAsType searches the view tree under source by id and casts the result to the
    // given class; a missing id or a view of another type raises an exception quoting the field
    // description string, so a layout lacking any one of these ids fails here instead of leaving a
    // null field.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.ivZd = Utils.findRequiredViewAsType(source, R.id.ivZd, "field 'ivZd'", ImageView.class);
    target.ivUserSex = Utils.findRequiredViewAsType(source, R.id.ivUserSex, "field 'ivUserSex'", ImageView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tvUserAge, "field 'tvUserAge'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.llSex, "field 'llSex'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvAttent = Utils.findRequiredViewAsType(source, R.id.tvAttent, "field 'tvAttent'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", RoundedImageView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
    // Views from libraries outside the platform, such as this grid and the rounded and circle
    // image views, are checked the same way, so the layout must declare these classes or
    // subclasses of them.
    target.gvImages = Utils.findRequiredViewAsType(source, R.id.gvImages, "field 'gvImages'", NineGridView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
    target.llZan = Utils.findRequiredViewAsType(source, R.id.llZan, "field 'llZan'", LinearLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.tvForwardNum = Utils.findRequiredViewAsType(source, R.id.tvForwardNum, "field 'tvForwardNum'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.tvSeeHot = Utils.findRequiredViewAsType(source, R.id.tvSeeHot, "field 'tvSeeHot'", TextView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.llHot, "field 'llHot'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.flImage = Utils.findRequiredViewAsType(source, R.id.flImage, "field 'flImage'", FrameLayout.class);
    target.ivSelectImage = Utils.findRequiredViewAsType(source, R.id.ivSelectImage, "field 'ivSelectImage'", ImageView.class);
    target.ivAt = Utils.findRequiredViewAsType(source, R.id.ivAt, "field 'ivAt'", ImageView.class);
    target.tvAtNum = Utils.findRequiredViewAsType(source, R.id.tvAtNum, "field 'tvAtNum'", TextView.class);
    target.llCommentDo = Utils.findRequiredViewAsType(source, R.id.llCommentDo, "field 'llCommentDo'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target was set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these references lets the old views be released once the fragment's view is gone;
    // code in MessageDtDetailFra that reads these fields afterwards gets null.
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.ivZd = null;
    target.ivUserSex = null;
    target.tvUserAge = null;
    target.llSex = null;
    target.tvInfo = null;
    target.tvAttent = null;
    target.tvContent = null;
    target.ivVideo = null;
    target.flVideo = null;
    target.gvImages = null;
    target.ivZan = null;
    target.tvZanNum = null;
    target.llZan = null;
    target.tvCommentNum = null;
    target.tvForwardNum = null;
    target.rvComment = null;
    target.tvSeeHot = null;
    target.llHot = null;
    target.etComment = null;
    target.tvComment = null;
    target.ivImage = null;
    target.ivDelete = null;
    target.flImage = null;
    target.ivSelectImage = null;
    target.ivAt = null;
    target.tvAtNum = null;
    target.llCommentDo = null;
    target.llComment = null;

    // Nulling target last is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
