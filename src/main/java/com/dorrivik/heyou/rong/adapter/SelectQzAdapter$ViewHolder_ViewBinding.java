/*
 * Fills the avatar, name, select-icon and row-container fields of a SelectQzAdapter holder from
 * the row view, and empties them again on unbind. Keeping target lets unbind reach the same holder
 * that the constructor filled.
 */
package com.dorrivik.heyou.rong.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectQzAdapter$ViewHolder_ViewBinding<T extends SelectQzAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelectQzAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is missing or a view has a different class, the lookup throws an
    // IllegalStateException that names the field, so the layout must match these types.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.ivSelect = null;
    target.llItem = null;

    // Once target is cleared, any later unbind call fails the check above.
    this.target = null;
  }
}
