/*
 * Fills the eleven view fields of one match-list row holder from that row's inflated view, and
 * clears them again when unbound. The constructor looks up each view by id and casts it to the
 * field's declared type, so a missing id or a wrong widget type fails at bind time rather than
 * later. unbind nulls every field and then its own target, so a binding can be cleared only once.
 */
package com.dorrivik.heyou.ui.fragment.game.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

/**
 * The generic bound lets one binding class serve the holder type or any subclass of it, writing
 * straight into its package-visible fields.
 */
public class JdqsZjGameAdapter$ViewHolder_ViewBinding<T extends JdqsZjGameAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public JdqsZjGameAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvranking = Utils.findRequiredViewAsType(source, R.id.tvranking, "field 'tvranking'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvallranking = Utils.findRequiredViewAsType(source, R.id.tvallranking, "field 'tvallranking'", TextView.class);
    target.tvcreatedat = Utils.findRequiredViewAsType(source, R.id.tvcreatedat, "field 'tvcreatedat'", TextView.class);
    // tvmapname is bound as an ImageView, matching the holder's field type, because the adapter
    // sets map images on it.
    target.tvmapname = Utils.findRequiredViewAsType(source, R.id.tvmapname, "field 'tvmapname'", ImageView.class);
    target.ivPai = Utils.findRequiredViewAsType(source, R.id.ivPai, "field 'ivPai'", ImageView.class);
    target.llmap = Utils.findRequiredViewAsType(source, R.id.llmap, "field 'llmap'", LinearLayout.class);
    target.tvmatchType = Utils.findRequiredViewAsType(source, R.id.tvmatchType, "field 'tvmatchType'", TextView.class);
    target.tvblowup = Utils.findRequiredViewAsType(source, R.id.tvblowup, "field 'tvblowup'", TextView.class);
    target.tvhurts = Utils.findRequiredViewAsType(source, R.id.tvhurts, "field 'tvhurts'", TextView.class);
    target.tvkills = Utils.findRequiredViewAsType(source, R.id.tvkills, "field 'tvkills'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvranking = null;
    target.tvTag = null;
    target.tvallranking = null;
    target.tvcreatedat = null;
    target.tvmapname = null;
    target.ivPai = null;
    target.llmap = null;
    target.tvmatchType = null;
    target.tvblowup = null;
    target.tvhurts = null;
    target.tvkills = null;

    // Dropping the target reference is what makes any later unbind hit the check above.
    this.target = null;
  }
}
