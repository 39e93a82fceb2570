/*
 * Resolves the avatar, tag and name views of a group member cell under its root view into the
 * holder's fields, and clears them on unbind. A missing id or a wrong view type fails during
 * construction. unbind can run once, since it nulls the target and a second call throws
 * IllegalStateException.
 */
package com.dorrivik.heyou.rong.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupMemberAdapter$ViewHolder_ViewBinding<T extends GroupMemberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GroupMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already released. CallSuper makes overriding subclasses
    // reach this check and the clearing below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.ivUserIcon = null;
    target.tvTag = null;
    target.tvUserName = null;

    this.target = null;
  }
}
