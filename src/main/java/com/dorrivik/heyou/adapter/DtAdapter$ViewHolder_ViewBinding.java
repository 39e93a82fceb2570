/*
 * Finds each child view of a post row by id, casts it to its expected widget class and stores it
 * in the matching field of a DtAdapter.ViewHolder; unbind clears those fields again.
 * ButterKnife.bind in the holder's constructor finds this class by name and calls the constructor
 * with the holder and its root view. Each field assigned here must therefore exist on the holder
 * with a compatible type. The reference to the holder is kept only so that unbind can reach it.
 */
package com.dorrivik.heyou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.lzy.ninegrid.NineGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DtAdapter$ViewHolder_ViewBinding<T extends DtAdapter.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public DtAdapter$ViewHolder_ViewBinding(T target, View source) {
		// Every lookup throws an exception naming the quoted field if its id is absent from the
		// row layout or the view has another class. A layout change that breaks a lookup therefore
		// shows up as soon as the first row is created.
		this.target = target;

		target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
		target.tvUsericon = Utils.findRequiredViewAsType(source, R.id.tvUsericon, "field 'tvUsericon'", CircleImageView.class);
		target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
		target.tvAdtime = Utils.findRequiredViewAsType(source, R.id.tvAdtime, "field 'tvAdtime'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
		target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
		target.flVideo = Utils.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
		target.videoCardView = Utils.findRequiredViewAsType(source, R.id.videoCardView, "field 'videoCardView'", CardView.class);
		target.gvImages = Utils.findRequiredViewAsType(source, R.id.gvImages, "field 'gvImages'", NineGridView.class);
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
		// A null target means unbind has already run, so a second call throws rather than doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvTop = null;
		target.tvUsericon = null;
		target.tvUsername = null;
		target.tvAdtime = null;
		target.tvContent = null;
		target.ivVideo = null;
		target.flVideo = null;
		target.videoCardView = null;
		target.gvImages = null;
		target.ivZan = null;
		target.tvZanNum = null;
		target.llComment = null;
		target.tvCommentNum = null;
		target.tvForwardNum = null;
		target.llItem = null;

		// Dropping the target last lets the holder be collected and marks this binding as spent.
		this.target = null;
	}
}
