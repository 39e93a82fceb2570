/*
 * Binds the views of the games-selection fragment's layout into the fields of a SelectGamesFra and
 * later releases them. The constructor looks up each id in the given root view and stores the
 * typed result on the target. unbind clears the same fields and drops the target reference, so the
 * two must always list the same fields. Each instance binds once and unbinds once; a second unbind
 * throws.
 */
package com.dorrivik.heyou.rong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

/**
 * Generic over T so the same binding also serves subclasses of SelectGamesFra. The fields it
 * assigns must be visible from this package for the direct writes below to compile.
 */
public class SelectGamesFra_ViewBinding<T extends SelectGamesFra> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null to mark the binding as spent.
   */
  protected T target;

  /**
   * Must run on the UI thread, since it reads views from the hierarchy. Each lookup throws if
   * source has no view with that id, and the quoted field name appears in the message. A layout
   * missing any id therefore fails here, not later with a null field.
   */
  @UiThread
  public SelectGamesFra_ViewBinding(T target, View source) {
    this.target = target;

    target.ivWzry = Utils.findRequiredViewAsType(source, R.id.ivWzry, "field 'ivWzry'", ImageView.class);
    target.llWzry = Utils.findRequiredViewAsType(source, R.id.llWzry, "field 'llWzry'", LinearLayout.class);
    target.ivYxlm = Utils.findRequiredViewAsType(source, R.id.ivYxlm, "field 'ivYxlm'", ImageView.class);
    target.llYxlm = Utils.findRequiredViewAsType(source, R.id.llYxlm, "field 'llYxlm'", LinearLayout.class);
    target.ivJdqs = Utils.findRequiredViewAsType(source, R.id.ivJdqs, "field 'ivJdqs'", ImageView.class);
    target.llJdqs = Utils.findRequiredViewAsType(source, R.id.llJdqs, "field 'llJdqs'", LinearLayout.class);
    target.ivHpjy = Utils.findRequiredViewAsType(source, R.id.ivHpjy, "field 'ivHpjy'", ImageView.class);
    target.llHpjy = Utils.findRequiredViewAsType(source, R.id.llHpjy, "field 'llHpjy'", LinearLayout.class);
    target.ivDota = Utils.findRequiredViewAsType(source, R.id.ivDota, "field 'ivDota'", ImageView.class);
    target.llDota = Utils.findRequiredViewAsType(source, R.id.llDota, "field 'llDota'", LinearLayout.class);
    target.ivCs = Utils.findRequiredViewAsType(source, R.id.ivCs, "field 'ivCs'", ImageView.class);
    target.llCs = Utils.findRequiredViewAsType(source, R.id.llCs, "field 'llCs'", LinearLayout.class);
    target.ivSwxf = Utils.findRequiredViewAsType(source, R.id.ivSwxf, "field 'ivSwxf'", ImageView.class);
    target.llSwxf = Utils.findRequiredViewAsType(source, R.id.llSwxf, "field 'llSwxf'", LinearLayout.class);
    target.ivYdzy = Utils.findRequiredViewAsType(source, R.id.ivYdzy, "field 'ivYdzy'", ImageView.class);
    target.llYdzy = Utils.findRequiredViewAsType(source, R.id.llYdzy, "field 'llYdzy'", LinearLayout.class);
    target.ivDdzzq = Utils.findRequiredViewAsType(source, R.id.ivDdzzq, "field 'ivDdzzq'", ImageView.class);
    target.llDdzzq = Utils.findRequiredViewAsType(source, R.id.llDdzzq, "field 'llDdzzq'", LinearLayout.class);
    target.ivCyhx = Utils.findRequiredViewAsType(source, R.id.ivCyhx, "field 'ivCyhx'", ImageView.class);
    target.llCyhx = Utils.findRequiredViewAsType(source, R.id.llCyhx, "field 'llCyhx'", LinearLayout.class);
    target.ivWpzs = Utils.findRequiredViewAsType(source, R.id.ivWpzs, "field 'ivWpzs'", ImageView.class);
    target.llWpzs = Utils.findRequiredViewAsType(source, R.id.llWpzs, "field 'llWpzs'", LinearLayout.class);
    // llValorant is bound on its own, with no matching image view, unlike the other pairs.
    target.llValorant = Utils.findRequiredViewAsType(source, R.id.llValorant, "field 'llValorant'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. The local copy lets the fields still be cleared after
    // this.target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWzry = null;
    target.llWzry = null;
    target.ivYxlm = null;
    target.llYxlm = null;
    target.ivJdqs = null;
    target.llJdqs = null;
    target.ivHpjy = null;
    target.llHpjy = null;
    target.ivDota = null;
    target.llDota = null;
    target.ivCs = null;
    target.llCs = null;
    target.ivSwxf = null;
    target.llSwxf = null;
    target.ivYdzy = null;
    target.llYdzy = null;
    target.ivDdzzq = null;
    target.llDdzzq = null;
    target.ivCyhx = null;
    target.llCyhx = null;
    target.ivWpzs = null;
    target.llWpzs = null;
    target.llValorant = null;
  }
}
