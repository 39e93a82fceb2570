/*
 * Fills the holder's fields from one inflated row when the constructor runs, and sets each back to
 * null in unbind. The binding keeps its target only between those two calls.
 */
package com.dorrivik.heyou.ui.fragment.user.adapter;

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

/**
 * Binds the 7 views of item_attend to AttendAdapter.ViewHolder; unbind clears them again.
 */
public class AttendAdapter$ViewHolder_ViewBinding<T extends AttendAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AttendAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Kept so unbind clears the same holder that was filled here.
    this.target = target;

    // Throws if the row lacks one of these ids or the view there has another type.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.llSex, "field 'llSex'", LinearLayout.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    // tvTag is the relation label that AttendAdapter sets and makes clickable.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    // llItem is the view that AttendAdapter gives the row click listener.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so the fields below are cleared on the holder that was bound.
    T target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.llSex = null;
    target.ivSex = null;
    target.tvAge = null;
    target.tvTag = null;
    target.llItem = null;

    // Clearing target is what makes the null check above catch a repeated unbind.
    this.target = null;
  }
}
