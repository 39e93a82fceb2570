/*
 * Fills six view fields of a SelectHeroFra by id from the source view and clears them on unbind.
 * Each lookup throws, naming the field, when the id is missing or the view has another type. The
 * target is held until unbind; calling unbind once more throws IllegalStateException.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectHeroFra_ViewBinding<T extends SelectHeroFra> implements Unbinder {
  protected T target;

  @UiThread
  public SelectHeroFra_ViewBinding(T target, View source) {
    this.target = target;

    // The id is et_search while the field is etSearch, so renaming either side means updating this
    // lookup.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // recyclerView is a plain RecyclerView read from the view whose id is xRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target set to null marks the binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.recyclerView = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
