/*
 * Connects GamesDialogFra's annotated view fields to the views in its inflated layout, and later
 * clears them. The constructor looks each id up in the source view and assigns the result to the
 * matching field on the target. unbind nulls those same fields and forgets the target.
 * ButterKnife.bind creates this object and returns it as the Unbinder the fragment stores, so one
 * binding is meant to be unbound once.
 */
package com.dorrivik.heyou.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class GamesDialogFra_ViewBinding<T extends GamesDialogFra> implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null afterwards marks the binding as spent.
     */
    protected T target;

    @UiThread
    public GamesDialogFra_ViewBinding(T target, View source) {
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
        // The description string, such as "field 'tvConfirm'", is used only in the error message
        // when the lookup fails.
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        target.ivValorant = Utils.findRequiredViewAsType(source, R.id.ivValorant, "field 'ivValorant'", ImageView.class);
        target.llValorant = Utils.findRequiredViewAsType(source, R.id.llValorant, "field 'llValorant'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the fragment drop its view references after onDestroyView while
        // the fragment object itself lives on.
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
        target.tvConfirm = null;
        target.ivValorant = null;
        target.llValorant = null;

        this.target = null;
    }
}
