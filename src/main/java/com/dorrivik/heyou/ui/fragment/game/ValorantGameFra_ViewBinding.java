/*
 * Connects each bound field of ValorantGameFra to its view in the inflated layout by resource id,
 * and unbind clears them again. The fragment calls the constructor through ButterKnife.bind and
 * calls unbind from onDestroyView; a cleared target makes a second unbind fail.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class ValorantGameFra_ViewBinding<T extends ValorantGameFra> implements Unbinder {
  protected T target;

  @UiThread
  public ValorantGameFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvGameId = Utils.findRequiredViewAsType(source, R.id.tvGameId, "field 'tvGameId'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.tvKda = Utils.findRequiredViewAsType(source, R.id.tvKda, "field 'tvKda'", TextView.class);
    target.tvWinpro = Utils.findRequiredViewAsType(source, R.id.tvWinpro, "field 'tvWinpro'", TextView.class);
    target.llHero = Utils.findRequiredViewAsType(source, R.id.llHero, "field 'llHero'", LinearLayout.class);
    target.ivFimage1 = Utils.findRequiredViewAsType(source, R.id.ivFimage1, "field 'ivFimage1'", ImageView.class);
    target.tvFname1 = Utils.findRequiredViewAsType(source, R.id.tvFname1, "field 'tvFname1'", TextView.class);
    target.ivFimage2 = Utils.findRequiredViewAsType(source, R.id.ivFimage2, "field 'ivFimage2'", ImageView.class);
    target.tvFname2 = Utils.findRequiredViewAsType(source, R.id.tvFname2, "field 'tvFname2'", TextView.class);
    target.ivPositions1 = Utils.findRequiredViewAsType(source, R.id.ivPositions1, "field 'ivPositions1'", ImageView.class);
    target.flF1 = Utils.findRequiredViewAsType(source, R.id.flF1, "field 'flF1'", FrameLayout.class);
    target.flF2 = Utils.findRequiredViewAsType(source, R.id.flF2, "field 'flF2'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so calling unbind twice lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvGameId = null;
    target.ivLevel = null;
    target.tvLevel = null;
    target.tvKda = null;
    target.tvWinpro = null;
    target.llHero = null;
    target.ivFimage1 = null;
    target.tvFname1 = null;
    target.ivFimage2 = null;
    target.tvFname2 = null;
    target.ivPositions1 = null;
    target.flF1 = null;
    target.flF2 = null;

    // Dropping the reference keeps this binding from holding on to the fragment.
    this.target = null;
  }
}
