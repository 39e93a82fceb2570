/*
 * Fills ManagerGroupPop's three annotated view fields from its layout and clears them on unbind.
 * Each lookup throws if its id is missing or has another view type. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.dorrivik.heyou.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class ManagerGroupPop_ViewBinding<T extends ManagerGroupPop> implements Unbinder {
    protected T target;

    @UiThread
    public ManagerGroupPop_ViewBinding(T target, View source) {
        this.target = target;

        target.tvManager = Utils.findRequiredViewAsType(source, R.id.tvManager, "field 'tvManager'", TextView.class);
        target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tvManager = null;
        target.tvCancle = null;
        target.ll = null;

        this.target = null;
    }
}
