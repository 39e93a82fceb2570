/*
 * Wires the five view fields of a NineGridAdapter.ViewHolder to views in the item_nine row, and
 * clears them on unbind. Every lookup is required, so each ID must exist in the row with the
 * listed class.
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
import com.dorrivik.heyou.view.CircleImageView;
import com.lzy.ninegrid.NineGridView;

/**
 * Binds the five holder fields. ivHead here is com.dorrivik.heyou.view.CircleImageView, not the
 * de.hdodenhof class used by NewFriendsAdapter, and the view in the layout must match it.
 */
public class NineGridAdapter$ViewHolder_ViewBinding<T extends NineGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NineGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    // tvName is bound from tv_name here, while NewFriendsAdapter's binding uses tvName, so the two
    // layouts cannot swap holders.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // nineGrid must be the lzy ninegrid NineGridView, since NineGridAdapter sets a
    // NineGridViewClickAdapter on it.
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.nineGrid = null;
    target.llItem = null;
  }
}
