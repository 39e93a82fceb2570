/*
 * Binds the twelve annotated view fields of a YdzyAddFra to views found by id under the given root
 * view, and sets them back to null on unbind.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class YdzyAddFra_ViewBinding<T extends YdzyAddFra> implements Unbinder {
    /**
     * The target is held between binding and unbind. Null here means the bindings are already
     * cleared.
     */
    protected T target;

    @UiThread
    public YdzyAddFra_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name goes into the error message.
        target.tvQu = Utils.findRequiredViewAsType(source, R.id.tvQu, "field 'tvQu'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.rvDw = Utils.findRequiredViewAsType(source, R.id.rvDw, "field 'rvDw'", RecyclerView.class);
        target.tvCyyx = Utils.findRequiredViewAsType(source, R.id.tvCyyx, "field 'tvCyyx'", TextView.class);
        target.tvHero1 = Utils.findRequiredViewAsType(source, R.id.tvHero1, "field 'tvHero1'", TextView.class);
        target.ivAddH1 = Utils.findRequiredViewAsType(source, R.id.ivAddH1, "field 'ivAddH1'", ImageView.class);
        target.tvHero2 = Utils.findRequiredViewAsType(source, R.id.tvHero2, "field 'tvHero2'", TextView.class);
        target.ivAddH2 = Utils.findRequiredViewAsType(source, R.id.ivAddH2, "field 'ivAddH2'", ImageView.class);
        target.llHero2 = Utils.findRequiredViewAsType(source, R.id.llHero2, "field 'llHero2'", LinearLayout.class);
        target.tvHero3 = Utils.findRequiredViewAsType(source, R.id.tvHero3, "field 'tvHero3'", TextView.class);
        target.flAddRzImage = Utils.findRequiredViewAsType(source, R.id.flAddRzImage, "field 'flAddRzImage'", FrameLayout.class);
        target.ivRz = Utils.findRequiredViewAsType(source, R.id.ivRz, "field 'ivRz'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the fragment from keeping references to views of a destroyed
        // layout.
        target.tvQu = null;
        target.etName = null;
        target.rvDw = null;
        target.tvCyyx = null;
        target.tvHero1 = null;
        target.ivAddH1 = null;
        target.tvHero2 = null;
        target.ivAddH2 = null;
        target.llHero2 = null;
        target.tvHero3 = null;
        target.flAddRzImage = null;
        target.ivRz = null;

        // Clearing the target is what makes a later unbind call fail the check above.
        this.target = null;
    }
}
