/*
 * Connects ReplyMessageAdapter.ViewHolder to the views of its row for as long as the holder is in
 * use. The constructor resolves each id in the source view and stores the result in the holder
 * field of the same name. unbind reverses this by nulling each field and then the target. The
 * layout must give ivUserIcon a CircleImageView and ivDimage a RoundedImageView, the types the
 * adapter passes to PicassoUtil.setImag.
 */
package com.dorrivik.heyou.ui.fragment.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import com.makeramen.roundedimageview.RoundedImageView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the 7 views of item_reply_message to ReplyMessageAdapter.ViewHolder; unbind clears them again.
 */
public class ReplyMessageAdapter$ViewHolder_ViewBinding<T extends ReplyMessageAdapter.ViewHolder> implements Unbinder {
  /**
   * Set from construction until unbind, then null, which is the state the guard in unbind tests.
   */
  protected T target;

  @UiThread
  public ReplyMessageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row lacks one of these ids or the view there has another type.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvAdTime = Utils.findRequiredViewAsType(source, R.id.tvAdTime, "field 'tvAdTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvDcontent = Utils.findRequiredViewAsType(source, R.id.tvDcontent, "field 'tvDcontent'", TextView.class);
    // Required even for rows with no post image. The adapter only marks the view GONE, so it stays
    // in the view tree and is found here.
    target.ivDimage = Utils.findRequiredViewAsType(source, R.id.ivDimage, "field 'ivDimage'", RoundedImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvAdTime = null;
    target.tvContent = null;
    target.tvDcontent = null;
    target.ivDimage = null;
    target.llItem = null;

    // Dropping the reference means this binding no longer holds the holder after it is cleared.
    this.target = null;
  }
}
