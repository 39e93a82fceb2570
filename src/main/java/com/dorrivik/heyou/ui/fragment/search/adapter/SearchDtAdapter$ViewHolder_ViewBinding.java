/*
 * Wires the views of one SearchDtAdapter row into its ViewHolder and clears them again later. The
 * constructor finds each of the seven views by id under the given root and stores it in the
 * holder's matching field. unbind nulls those same fields and then its own target, so the holder
 * no longer points at the row's views, and a second unbind throws IllegalStateException.
 */
package com.dorrivik.heyou.ui.fragment.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchDtAdapter$ViewHolder_ViewBinding<T extends SearchDtAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchDtAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view found is not of the stated
    // class. The quoted field name goes into that error message.
    target.tvUsericon = Utils.findRequiredViewAsType(source, R.id.tvUsericon, "field 'tvUsericon'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvAdtime = Utils.findRequiredViewAsType(source, R.id.tvAdtime, "field 'tvAdtime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUsericon = null;
    target.tvUsername = null;
    target.tvAdtime = null;
    target.tvContent = null;
    target.tvZanNum = null;
    target.tvCommentNum = null;
    target.llItem = null;

    this.target = null;
  }
}
