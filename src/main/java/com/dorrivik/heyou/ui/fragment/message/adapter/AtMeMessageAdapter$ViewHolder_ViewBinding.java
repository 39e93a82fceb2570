/*
 * Fills the sixteen view fields of AtMeMessageAdapter.ViewHolder from one inflated row and sets
 * them back to null on unbind. The holder's constructor triggers this through ButterKnife.bind, so
 * every field is set before onBindViewHolder reads it. The fields are written directly, which
 * works only because the holder's fields are package-visible and this class sits in the same
 * package.
 */
package com.dorrivik.heyou.ui.fragment.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtMeMessageAdapter$ViewHolder_ViewBinding<T extends AtMeMessageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AtMeMessageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the row layout lacks that id or the view
    // there is of another type, so item_message_atme must contain all sixteen ids with matching
    // view types.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvAdTime = Utils.findRequiredViewAsType(source, R.id.tvAdTime, "field 'tvAdTime'", TextView.class);
    target.tvSl = Utils.findRequiredViewAsType(source, R.id.tvSl, "field 'tvSl'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivImageBig = Utils.findRequiredViewAsType(source, R.id.ivImageBig, "field 'ivImageBig'", RoundedImageView.class);
    target.ivDimage = Utils.findRequiredViewAsType(source, R.id.ivDimage, "field 'ivDimage'", RoundedImageView.class);
    target.tvDUserName = Utils.findRequiredViewAsType(source, R.id.tvDUserName, "field 'tvDUserName'", TextView.class);
    target.tvDcontent = Utils.findRequiredViewAsType(source, R.id.tvDcontent, "field 'tvDcontent'", TextView.class);
    target.llDid = Utils.findRequiredViewAsType(source, R.id.llDid, "field 'llDid'", LinearLayout.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.tvForwardNum = Utils.findRequiredViewAsType(source, R.id.tvForwardNum, "field 'tvForwardNum'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so calling it again throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the holder drop its references to the row's views.
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvAdTime = null;
    target.tvSl = null;
    target.tvContent = null;
    target.ivImageBig = null;
    target.ivDimage = null;
    target.tvDUserName = null;
    target.tvDcontent = null;
    target.llDid = null;
    target.ivZan = null;
    target.tvZanNum = null;
    target.llComment = null;
    target.tvCommentNum = null;
    target.tvForwardNum = null;
    target.llItem = null;

    this.target = null;
  }
}
