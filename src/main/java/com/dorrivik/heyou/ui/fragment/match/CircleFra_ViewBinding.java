/*
 * Looks up the four views of a CircleFra inside the given root view and stores them into its
 * fields, then clears those fields again on unbind. The constructor must run before the fragment
 * touches these views, and unbind can succeed only once per instance.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.view.MyGridView;

public class CircleFra_ViewBinding<T extends CircleFra> implements Unbinder {
    protected T target;

    @UiThread
    public CircleFra_ViewBinding(T target, View source) {
        this.target = target;

        target.gvRqzg = Utils.findRequiredViewAsType(source, R.id.gvRqzg, "field 'gvRqzg'", MyGridView.class);
        target.gvZdqz = Utils.findRequiredViewAsType(source, R.id.gvZdqz, "field 'gvZdqz'", MyGridView.class);
        target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tvSeeAll, "field 'tvSeeAll'", TextView.class);
        target.tvCreateCircle = Utils.findRequiredViewAsType(source, R.id.tvCreateCircle, "field 'tvCreateCircle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.gvRqzg = null;
        target.gvZdqz = null;
        target.tvSeeAll = null;
        target.tvCreateCircle = null;

        this.target = null;
    }
}
