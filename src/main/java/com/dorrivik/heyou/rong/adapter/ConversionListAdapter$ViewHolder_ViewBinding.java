/*
 * Connects a conversation row's view holder to the views of its item layout and later releases
 * them. The constructor looks up each of the nine ids under the given root view and stores the
 * result in the holder's matching field. unbind clears those fields and then the stored target, so
 * each binding can be released once and a second call throws.
 */
package com.dorrivik.heyou.rong.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConversionListAdapter$ViewHolder_ViewBinding<T extends ConversionListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields get filled; set to null by unbind, which is how a released binding is
   * recognised.
   */
  protected T target;

  @UiThread
  public ConversionListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails right away if the id is missing under source or the view has another type,
    // so the row layout must declare all nine ids with these view classes.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tUnReadNum = Utils.findRequiredViewAsType(source, R.id.tUnReadNum, "field 'tUnReadNum'", TextView.class);
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.ivLabel, "field 'ivLabel'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivMessageBlock = Utils.findRequiredViewAsType(source, R.id.ivMessageBlock, "field 'ivMessageBlock'", ImageView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
  }

  /**
   * Marked CallSuper: a subclass that overrides unbind has to call this version so the holder's
   * fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call is rejected rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.ivUserIcon = null;
    target.tUnReadNum = null;
    target.ivLabel = null;
    target.tvUserName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.ivMessageBlock = null;
    target.llItem = null;
    target.btnDelete = null;

    // Cleared last so that the check above catches any later call.
    this.target = null;
  }
}
