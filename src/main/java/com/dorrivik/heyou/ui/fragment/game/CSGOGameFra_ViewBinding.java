/*
 * Connects CSGOGameFra's view fields to the views of an inflated layout and later clears them. The
 * constructor looks up each id in source and assigns the view to the matching field of target,
 * failing when a view is missing or has another type. unbind sets every field back to null and
 * then drops target, so a second unbind throws. Because the fragment unbinds in onDestroyView, its
 * null checks on these fields show whether the views still exist.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CSGOGameFra_ViewBinding<T extends CSGOGameFra> implements Unbinder {
    /**
     * Fragment whose fields are filled; a null value here marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public CSGOGameFra_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field name in its message, if the id is absent from
        // source or the view has another type. A layout lacking any of these ids therefore fails
        // at bind time instead of on first use.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvSteamId = Utils.findRequiredViewAsType(source, R.id.tvSteamId, "field 'tvSteamId'", TextView.class);
        target.ivDw = Utils.findRequiredViewAsType(source, R.id.ivDw, "field 'ivDw'", ImageView.class);
        target.tvTotalkills = Utils.findRequiredViewAsType(source, R.id.tvTotalkills, "field 'tvTotalkills'", TextView.class);
        target.tvTotalmvps = Utils.findRequiredViewAsType(source, R.id.tvTotalmvps, "field 'tvTotalmvps'", TextView.class);
        target.tvKda = Utils.findRequiredViewAsType(source, R.id.tvKda, "field 'tvKda'", TextView.class);
        target.tvAvermvps = Utils.findRequiredViewAsType(source, R.id.tvAvermvps, "field 'tvAvermvps'", TextView.class);
        target.tvWinpro = Utils.findRequiredViewAsType(source, R.id.tvWinpro, "field 'tvWinpro'", TextView.class);
        target.tvAverkills = Utils.findRequiredViewAsType(source, R.id.tvAverkills, "field 'tvAverkills'", TextView.class);
        target.tvAverdeaths = Utils.findRequiredViewAsType(source, R.id.tvAverdeaths, "field 'tvAverdeaths'", TextView.class);
        target.tvHitpro = Utils.findRequiredViewAsType(source, R.id.tvHitpro, "field 'tvHitpro'", TextView.class);
        target.tvBlowuppro = Utils.findRequiredViewAsType(source, R.id.tvBlowuppro, "field 'tvBlowuppro'", TextView.class);
        target.tvAverhurt = Utils.findRequiredViewAsType(source, R.id.tvAverhurt, "field 'tvAverhurt'", TextView.class);
        target.tvGunname = Utils.findRequiredViewAsType(source, R.id.tvGunname, "field 'tvGunname'", TextView.class);
        target.tvTotalkillsGun = Utils.findRequiredViewAsType(source, R.id.tvTotalkillsGun, "field 'tvTotalkillsGun'", TextView.class);
        target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tvAccuracy, "field 'tvAccuracy'", TextView.class);
        target.tvMapname = Utils.findRequiredViewAsType(source, R.id.tvMapname, "field 'tvMapname'", TextView.class);
        target.tvMatchesnum = Utils.findRequiredViewAsType(source, R.id.tvMatchesnum, "field 'tvMatchesnum'", TextView.class);
        target.tvwinpro = Utils.findRequiredViewAsType(source, R.id.tvwinpro, "field 'tvwinpro'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, because target is set to null at the end of the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Clearing the fields drops the fragment's references to the old views while the fragment
        // itself lives on, and makes late callbacks see null.
        target.ivImage = null;
        target.tvName = null;
        target.tvSteamId = null;
        target.ivDw = null;
        target.tvTotalkills = null;
        target.tvTotalmvps = null;
        target.tvKda = null;
        target.tvAvermvps = null;
        target.tvWinpro = null;
        target.tvAverkills = null;
        target.tvAverdeaths = null;
        target.tvHitpro = null;
        target.tvBlowuppro = null;
        target.tvAverhurt = null;
        target.tvGunname = null;
        target.tvTotalkillsGun = null;
        target.tvAccuracy = null;
        target.tvMapname = null;
        target.tvMatchesnum = null;
        target.tvwinpro = null;

        // From here on, unbind fails fast instead of clearing the fields again.
        this.target = null;
    }
}
