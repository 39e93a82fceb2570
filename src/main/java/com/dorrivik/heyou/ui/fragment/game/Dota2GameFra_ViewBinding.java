/*
 * Connects a Dota2GameFra instance to its inflated layout. The constructor looks up each view id
 * in the given root and assigns the typed view into the matching fragment field. unbind later
 * writes null into all of those fields and drops the stored fragment reference. The fragment calls
 * the constructor through ButterKnife.bind in onCreateView and calls unbind in onDestroyView; a
 * second unbind throws.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so the binding can be used with Dota2GameFra or a subclass; it writes straight
 * into the fragment's package-visible fields.
 */
public class Dota2GameFra_ViewBinding<T extends Dota2GameFra> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Lookups touch views, so construction belongs on the UI thread.
   */
  @UiThread
  public Dota2GameFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class; the quoted field name is used in that failure's message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSteamId = Utils.findRequiredViewAsType(source, R.id.tvSteamId, "field 'tvSteamId'", TextView.class);
    target.ivDw = Utils.findRequiredViewAsType(source, R.id.ivDw, "field 'ivDw'", ImageView.class);
    target.tvMatchesnum = Utils.findRequiredViewAsType(source, R.id.tvMatchesnum, "field 'tvMatchesnum'", TextView.class);
    target.tvAverkda = Utils.findRequiredViewAsType(source, R.id.tvAverkda, "field 'tvAverkda'", TextView.class);
    target.tvWinpro = Utils.findRequiredViewAsType(source, R.id.tvWinpro, "field 'tvWinpro'", TextView.class);
    target.tvAverkills = Utils.findRequiredViewAsType(source, R.id.tvAverkills, "field 'tvAverkills'", TextView.class);
    target.tvAverdeaths = Utils.findRequiredViewAsType(source, R.id.tvAverdeaths, "field 'tvAverdeaths'", TextView.class);
    target.tvAverassists = Utils.findRequiredViewAsType(source, R.id.tvAverassists, "field 'tvAverassists'", TextView.class);
    target.tvAverjust = Utils.findRequiredViewAsType(source, R.id.tvAverjust, "field 'tvAverjust'", TextView.class);
    target.tvAverback = Utils.findRequiredViewAsType(source, R.id.tvAverback, "field 'tvAverback'", TextView.class);
    target.tvAvergold = Utils.findRequiredViewAsType(source, R.id.tvAvergold, "field 'tvAvergold'", TextView.class);
    target.tvAverxp = Utils.findRequiredViewAsType(source, R.id.tvAverxp, "field 'tvAverxp'", TextView.class);
    target.tvAverhurt = Utils.findRequiredViewAsType(source, R.id.tvAverhurt, "field 'tvAverhurt'", TextView.class);
    // The two RecyclerViews bound here are given layout managers and adapters in initView, which
    // runs only after this constructor has finished.
    target.recyclerViewMatch = Utils.findRequiredViewAsType(source, R.id.recyclerViewMatch, "field 'recyclerViewMatch'", RecyclerView.class);
    target.recyclerViewHero = Utils.findRequiredViewAsType(source, R.id.recyclerViewHero, "field 'recyclerViewHero'", RecyclerView.class);
    target.tvMaxkills = Utils.findRequiredViewAsType(source, R.id.tvMaxkills, "field 'tvMaxkills'", TextView.class);
    target.tvMaxdeaths = Utils.findRequiredViewAsType(source, R.id.tvMaxdeaths, "field 'tvMaxdeaths'", TextView.class);
    target.tvMaxassists = Utils.findRequiredViewAsType(source, R.id.tvMaxassists, "field 'tvMaxassists'", TextView.class);
    target.tvMaxjust = Utils.findRequiredViewAsType(source, R.id.tvMaxjust, "field 'tvMaxjust'", TextView.class);
    target.tvMaxdenies = Utils.findRequiredViewAsType(source, R.id.tvMaxdenies, "field 'tvMaxdenies'", TextView.class);
    target.tvMaxgold = Utils.findRequiredViewAsType(source, R.id.tvMaxgold, "field 'tvMaxgold'", TextView.class);
    target.tvMaxxp = Utils.findRequiredViewAsType(source, R.id.tvMaxxp, "field 'tvMaxxp'", TextView.class);
    target.tvMaxhurt = Utils.findRequiredViewAsType(source, R.id.tvMaxhurt, "field 'tvMaxhurt'", TextView.class);
    target.tvMaxtowerhurt = Utils.findRequiredViewAsType(source, R.id.tvMaxtowerhurt, "field 'tvMaxtowerhurt'", TextView.class);
    target.tvMaxhealing = Utils.findRequiredViewAsType(source, R.id.tvMaxhealing, "field 'tvMaxhealing'", TextView.class);
    target.tvLevle = Utils.findRequiredViewAsType(source, R.id.tvLevle, "field 'tvLevle'", TextView.class);
    target.tvMoreMatch = Utils.findRequiredViewAsType(source, R.id.tvMoreMatch, "field 'tvMoreMatch'", TextView.class);
    target.tvMoreHero = Utils.findRequiredViewAsType(source, R.id.tvMoreHero, "field 'tvMoreHero'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment's async callbacks see null view fields and skip their
    // updates.
    target.ivImage = null;
    target.tvName = null;
    target.tvSteamId = null;
    target.ivDw = null;
    target.tvMatchesnum = null;
    target.tvAverkda = null;
    target.tvWinpro = null;
    target.tvAverkills = null;
    target.tvAverdeaths = null;
    target.tvAverassists = null;
    target.tvAverjust = null;
    target.tvAverback = null;
    target.tvAvergold = null;
    target.tvAverxp = null;
    target.tvAverhurt = null;
    target.recyclerViewMatch = null;
    target.recyclerViewHero = null;
    target.tvMaxkills = null;
    target.tvMaxdeaths = null;
    target.tvMaxassists = null;
    target.tvMaxjust = null;
    target.tvMaxdenies = null;
    target.tvMaxgold = null;
    target.tvMaxxp = null;
    target.tvMaxhurt = null;
    target.tvMaxtowerhurt = null;
    target.tvMaxhealing = null;
    target.tvLevle = null;
    target.tvMoreMatch = null;
    target.tvMoreHero = null;

    // Dropping the reference releases the fragment and arms the double-unbind check above.
    this.target = null;
  }
}
