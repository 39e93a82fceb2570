/*
 * Finds the search box, the list and the refresh layout of a CircleListFra by id within the given
 * root and stores them into its fields. unbind clears those fields and the stored target, so it
 * can succeed only once.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleListFra_ViewBinding<T extends CircleListFra> implements Unbinder {
    protected T target;

    @UiThread
    public CircleListFra_ViewBinding(T target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        // The field recyclerView is bound to the id xRecyclerView, so the layout must hold a
        // RecyclerView under that id or the lookup fails.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etContent = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
