/*
 * Fills all fourteen view fields of a JdqsJjGameFra from an inflated layout and clears them on
 * unbind. Each lookup uses the field's matching id and expected class, so the layout must contain
 * every id with a compatible view. The constructor is meant for the UI thread, and unbind may run
 * only once.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import org.angmarch.views.NiceSpinner;

public class JdqsJjGameFra_ViewBinding<T extends JdqsJjGameFra> implements Unbinder {
  protected T target;

  @UiThread
  public JdqsJjGameFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field name appears in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSteamId = Utils.findRequiredViewAsType(source, R.id.tvSteamId, "field 'tvSteamId'", TextView.class);
    target.ivDw = Utils.findRequiredViewAsType(source, R.id.ivDw, "field 'ivDw'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", NiceSpinner.class);
    target.tvDw = Utils.findRequiredViewAsType(source, R.id.tvDw, "field 'tvDw'", TextView.class);
    target.tvZcs = Utils.findRequiredViewAsType(source, R.id.tvZcs, "field 'tvZcs'", TextView.class);
    target.tvKD = Utils.findRequiredViewAsType(source, R.id.tvKD, "field 'tvKD'", TextView.class);
    target.tvCjjs = Utils.findRequiredViewAsType(source, R.id.tvCjjs, "field 'tvCjjs'", TextView.class);
    target.tvCjsh = Utils.findRequiredViewAsType(source, R.id.tvCjsh, "field 'tvCjsh'", TextView.class);
    target.tvBtl = Utils.findRequiredViewAsType(source, R.id.tvBtl, "field 'tvBtl'", TextView.class);
    target.tvCjl = Utils.findRequiredViewAsType(source, R.id.tvCjl, "field 'tvCjl'", TextView.class);
    target.tvQsl = Utils.findRequiredViewAsType(source, R.id.tvQsl, "field 'tvQsl'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw rather than clear
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the fragment drop its view references after its view is
    // destroyed, so fragment code that runs afterwards must null-check them.
    target.tvName = null;
    target.tvSteamId = null;
    target.ivDw = null;
    target.tvType = null;
    target.spinner = null;
    target.tvDw = null;
    target.tvZcs = null;
    target.tvKD = null;
    target.tvCjjs = null;
    target.tvCjsh = null;
    target.tvBtl = null;
    target.tvCjl = null;
    target.tvQsl = null;
    target.recyclerView = null;
  }
}
