/*
 * Binds the views of the JdqsXxGameFra layout into that fragment's fields and later clears them,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by resource id
 * under the given source view and casts it to the field's declared class. unbind nulls the same
 * set of fields and then drops the target. The binding must be built after the layout is inflated
 * and unbound at most once, because a second unbind finds the target already null and throws.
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

/**
 * Generic over subclasses of JdqsXxGameFra, so a subclass instance can be passed as the target and
 * still have these inherited fields filled.
 */
public class JdqsXxGameFra_ViewBinding<T extends JdqsXxGameFra> implements Unbinder {
  /**
   * Fragment whose fields are filled; it is non-null from construction until unbind, and unbind
   * relies on null to mean the bindings were already cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread because it touches the view tree. Each lookup is required: if an id is
   * missing under source, or the view found is not an instance of the given class, ButterKnife
   * throws IllegalStateException using the quoted field description. A layout edit that removes or
   * retypes one of these views therefore fails here, not later as a null field.
   */
  @UiThread
  public JdqsXxGameFra_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSteamId = Utils.findRequiredViewAsType(source, R.id.tvSteamId, "field 'tvSteamId'", TextView.class);
    target.ivDw = Utils.findRequiredViewAsType(source, R.id.ivDw, "field 'ivDw'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    // The view with this id must be a NiceSpinner or a subclass of it, because the cast is checked
    // against that class.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", NiceSpinner.class);
    target.tvDw = Utils.findRequiredViewAsType(source, R.id.tvDw, "field 'tvDw'", TextView.class);
    target.tvZcs = Utils.findRequiredViewAsType(source, R.id.tvZcs, "field 'tvZcs'", TextView.class);
    target.tvKD = Utils.findRequiredViewAsType(source, R.id.tvKD, "field 'tvKD'", TextView.class);
    target.tvCjjs = Utils.findRequiredViewAsType(source, R.id.tvCjjs, "field 'tvCjjs'", TextView.class);
    target.tvCjsh = Utils.findRequiredViewAsType(source, R.id.tvCjsh, "field 'tvCjsh'", TextView.class);
    target.tvBtl = Utils.findRequiredViewAsType(source, R.id.tvBtl, "field 'tvBtl'", TextView.class);
    target.tvCjl = Utils.findRequiredViewAsType(source, R.id.tvCjl, "field 'tvCjl'", TextView.class);
    target.tvQsl = Utils.findRequiredViewAsType(source, R.id.tvQsl, "field 'tvQsl'", TextView.class);
    target.tvCjch = Utils.findRequiredViewAsType(source, R.id.tvCjch, "field 'tvCjch'", TextView.class);
    target.tvCjsyd = Utils.findRequiredViewAsType(source, R.id.tvCjsyd, "field 'tvCjsyd'", TextView.class);
    target.tvZyjs = Utils.findRequiredViewAsType(source, R.id.tvZyjs, "field 'tvZyjs'", TextView.class);
    target.tvLxjs = Utils.findRequiredViewAsType(source, R.id.tvLxjs, "field 'tvLxjs'", TextView.class);
    // The one list view in this layout is bound here; any adapter and layout manager are set
    // elsewhere, since this class only assigns the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // From here on, three parallel sets of eight TextViews are bound. They share stems (Rating,
    // Zcs, KD, Cjjs, Cjsh, Btl, Cjl, Qsl) and differ only by the suffix Dan, Shuang or Si. Adding
    // a stat to one set means adding a matching id to the layout, a field to the fragment, and a
    // line both here and in unbind.
    target.tvRatingDan = Utils.findRequiredViewAsType(source, R.id.tvRatingDan, "field 'tvRatingDan'", TextView.class);
    target.tvZcsDan = Utils.findRequiredViewAsType(source, R.id.tvZcsDan, "field 'tvZcsDan'", TextView.class);
    target.tvKDDan = Utils.findRequiredViewAsType(source, R.id.tvKDDan, "field 'tvKDDan'", TextView.class);
    target.tvCjjsDan = Utils.findRequiredViewAsType(source, R.id.tvCjjsDan, "field 'tvCjjsDan'", TextView.class);
    target.tvCjshDan = Utils.findRequiredViewAsType(source, R.id.tvCjshDan, "field 'tvCjshDan'", TextView.class);
    target.tvBtlDan = Utils.findRequiredViewAsType(source, R.id.tvBtlDan, "field 'tvBtlDan'", TextView.class);
    target.tvCjlDan = Utils.findRequiredViewAsType(source, R.id.tvCjlDan, "field 'tvCjlDan'", TextView.class);
    target.tvQslDan = Utils.findRequiredViewAsType(source, R.id.tvQslDan, "field 'tvQslDan'", TextView.class);
    target.tvRatingShuang = Utils.findRequiredViewAsType(source, R.id.tvRatingShuang, "field 'tvRatingShuang'", TextView.class);
    target.tvZcsShuang = Utils.findRequiredViewAsType(source, R.id.tvZcsShuang, "field 'tvZcsShuang'", TextView.class);
    target.tvKDShuang = Utils.findRequiredViewAsType(source, R.id.tvKDShuang, "field 'tvKDShuang'", TextView.class);
    target.tvCjjsShuang = Utils.findRequiredViewAsType(source, R.id.tvCjjsShuang, "field 'tvCjjsShuang'", TextView.class);
    target.tvCjshShuang = Utils.findRequiredViewAsType(source, R.id.tvCjshShuang, "field 'tvCjshShuang'", TextView.class);
    target.tvBtlShuang = Utils.findRequiredViewAsType(source, R.id.tvBtlShuang, "field 'tvBtlShuang'", TextView.class);
    target.tvCjlShuang = Utils.findRequiredViewAsType(source, R.id.tvCjlShuang, "field 'tvCjlShuang'", TextView.class);
    target.tvQslShuang = Utils.findRequiredViewAsType(source, R.id.tvQslShuang, "field 'tvQslShuang'", TextView.class);
    target.tvRatingSi = Utils.findRequiredViewAsType(source, R.id.tvRatingSi, "field 'tvRatingSi'", TextView.class);
    target.tvZcsSi = Utils.findRequiredViewAsType(source, R.id.tvZcsSi, "field 'tvZcsSi'", TextView.class);
    target.tvKDSi = Utils.findRequiredViewAsType(source, R.id.tvKDSi, "field 'tvKDSi'", TextView.class);
    target.tvCjjsSi = Utils.findRequiredViewAsType(source, R.id.tvCjjsSi, "field 'tvCjjsSi'", TextView.class);
    target.tvCjshSi = Utils.findRequiredViewAsType(source, R.id.tvCjshSi, "field 'tvCjshSi'", TextView.class);
    target.tvBtlSi = Utils.findRequiredViewAsType(source, R.id.tvBtlSi, "field 'tvBtlSi'", TextView.class);
    target.tvCjlSi = Utils.findRequiredViewAsType(source, R.id.tvCjlSi, "field 'tvCjlSi'", TextView.class);
    target.tvQslSi = Utils.findRequiredViewAsType(source, R.id.tvQslSi, "field 'tvQslSi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the null check and the clearing below act on the same
    // reference.
    T target = this.target;
    // Guards against a second unbind: the last statement of this method sets the field to null, so
    // a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field assigned in the constructor so the fragment holds no references to views
    // that are being destroyed. This list must stay in step with the constructor's list, one entry
    // for each view.
    target.ivHead = null;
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
    target.tvCjch = null;
    target.tvCjsyd = null;
    target.tvZyjs = null;
    target.tvLxjs = null;
    target.recyclerView = null;
    target.tvRatingDan = null;
    target.tvZcsDan = null;
    target.tvKDDan = null;
    target.tvCjjsDan = null;
    target.tvCjshDan = null;
    target.tvBtlDan = null;
    target.tvCjlDan = null;
    target.tvQslDan = null;
    target.tvRatingShuang = null;
    target.tvZcsShuang = null;
    target.tvKDShuang = null;
    target.tvCjjsShuang = null;
    target.tvCjshShuang = null;
    target.tvBtlShuang = null;
    target.tvCjlShuang = null;
    target.tvQslShuang = null;
    target.tvRatingSi = null;
    target.tvZcsSi = null;
    target.tvKDSi = null;
    target.tvCjjsSi = null;
    target.tvCjshSi = null;
    target.tvBtlSi = null;
    target.tvCjlSi = null;
    target.tvQslSi = null;

    // Clearing the target last marks the binding as used up, which is what the guard above checks.
    this.target = null;
  }
}
