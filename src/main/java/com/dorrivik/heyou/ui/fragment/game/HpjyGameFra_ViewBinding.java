/*
 * Binds and releases the eight view fields of HpjyGameFra. The constructor looks each one up by id
 * in the inflated layout and casts it to its field's type. unbind clears them again, so the
 * fragment holds no views after its view is destroyed.
 */
package com.dorrivik.heyou.ui.fragment.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

public class HpjyGameFra_ViewBinding<T extends HpjyGameFra> implements Unbinder {
  protected T target;

  @UiThread
  public HpjyGameFra_ViewBinding(T target, View source) {
    // Kept so unbind can clear the same target later; it also shows whether the bindings are still
    // live.
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing from the layout or belongs to
    // another view type, and it names the field in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLargearea = Utils.findRequiredViewAsType(source, R.id.tvLargearea, "field 'tvLargearea'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.ivFimage1 = Utils.findRequiredViewAsType(source, R.id.ivFimage1, "field 'ivFimage1'", ImageView.class);
    target.tvFname1 = Utils.findRequiredViewAsType(source, R.id.tvFname1, "field 'tvFname1'", TextView.class);
    target.llPositions = Utils.findRequiredViewAsType(source, R.id.llPositions, "field 'llPositions'", LinearLayout.class);
    target.llPatterns = Utils.findRequiredViewAsType(source, R.id.llPatterns, "field 'llPatterns'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is refused, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvLargearea = null;
    target.ivLevel = null;
    target.tvLevel = null;
    target.ivFimage1 = null;
    target.tvFname1 = null;
    target.llPositions = null;
    target.llPatterns = null;

    this.target = null;
  }
}
