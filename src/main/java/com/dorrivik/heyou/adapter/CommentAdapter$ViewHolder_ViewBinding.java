/*
 * Looks up each child view of a comment row by id in the row's root view and stores it, cast to
 * the expected widget class, in the matching field of a CommentAdapter.ViewHolder; unbind later
 * nulls those fields. ButterKnife.bind in the holder's constructor finds this class by name and
 * runs its constructor, so every field assigned here must exist on the holder. A second unbind
 * call fails rather than passing silently.
 */
package com.dorrivik.heyou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.lzy.ninegrid.NineGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter$ViewHolder_ViewBinding<T extends CommentAdapter.ViewHolder> implements Unbinder {
	protected T target;

	/**
	 * Each lookup throws if the id is missing from the row layout or the view is not of the given
	 * class, and the quoted field name appears in that error message.
	 */
	@UiThread
	public CommentAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
		target.ivZd = Utils.findRequiredViewAsType(source, R.id.ivZd, "field 'ivZd'", ImageView.class);
		target.tvAdTime = Utils.findRequiredViewAsType(source, R.id.tvAdTime, "field 'tvAdTime'", TextView.class);
		target.ivIsZan = Utils.findRequiredViewAsType(source, R.id.ivIsZan, "field 'ivIsZan'", ImageView.class);
		target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
		target.gvPic = Utils.findRequiredViewAsType(source, R.id.gvPic, "field 'gvPic'", NineGridView.class);
		target.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivUserIcon = null;
		target.tvUserName = null;
		target.ivZd = null;
		target.tvAdTime = null;
		target.ivIsZan = null;
		target.tvZanNum = null;
		target.tvContent = null;
		target.gvPic = null;
		target.llItem = null;

		this.target = null;
	}
}
