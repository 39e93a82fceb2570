/*
 * Wires the six view fields of a NewFriendsAdapter.ViewHolder to the friend-request row, and
 * clears them on unbind. Some IDs use underscore names that differ from the field names: ivHead
 * comes from iv_head, tvContent from tv_content and llItem from ll_item.
 */
package com.dorrivik.heyou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewFriendsAdapter$ViewHolder_ViewBinding<T extends NewFriendsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewFriendsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The view at iv_head must be the de.hdodenhof CircleImageView, or the lookup throws.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tvAccept, "field 'tvAccept'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvTag = null;
    target.tvAccept = null;
    target.llItem = null;
  }
}
