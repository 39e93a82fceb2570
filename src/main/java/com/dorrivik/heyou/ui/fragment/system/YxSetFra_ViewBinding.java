/*
 * Connects a YxSetFra's view fields to views inside an inflated layout and releases them again.
 * The constructor looks up four TextViews and four Switches by resource id in source and assigns
 * each to the matching field of the target. unbind nulls the same eight fields and then drops the
 * target reference, so it can succeed only once.
 */
package com.dorrivik.heyou.ui.fragment.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class YxSetFra_ViewBinding<T extends YxSetFra> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that the
     * bindings were already cleared.
     */
    protected T target;

    @UiThread
    public YxSetFra_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: if source lacks the id or the view has another type, Utils
        // throws, and the quoted field description names the failing field in the message.
        target.tvSltz = Utils.findRequiredViewAsType(source, R.id.tvSltz, "field 'tvSltz'", TextView.class);
        target.tvPrivateType = Utils.findRequiredViewAsType(source, R.id.tvPrivateType, "field 'tvPrivateType'", TextView.class);
        target.tvBstz = Utils.findRequiredViewAsType(source, R.id.tvBstz, "field 'tvBstz'", TextView.class);
        target.tvHomepageType = Utils.findRequiredViewAsType(source, R.id.tvHomepageType, "field 'tvHomepageType'", TextView.class);
        target.switchMatchingState = Utils.findRequiredViewAsType(source, R.id.switchMatchingState, "field 'switchMatchingState'", Switch.class);
        target.switchCirclesstate = Utils.findRequiredViewAsType(source, R.id.switchCirclesstate, "field 'switchCirclesstate'", Switch.class);
        target.switchJoinmatchsState = Utils.findRequiredViewAsType(source, R.id.switchJoinmatchsState, "field 'switchJoinmatchsState'", Switch.class);
        target.switchAtMeState = Utils.findRequiredViewAsType(source, R.id.switchAtMeState, "field 'switchAtMeState'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvSltz = null;
        target.tvPrivateType = null;
        target.tvBstz = null;
        target.tvHomepageType = null;
        target.switchMatchingState = null;
        target.switchCirclesstate = null;
        target.switchJoinmatchsState = null;
        target.switchAtMeState = null;

        // Dropping the reference frees the fragment and arms the guard above for any later call.
        this.target = null;
    }
}
