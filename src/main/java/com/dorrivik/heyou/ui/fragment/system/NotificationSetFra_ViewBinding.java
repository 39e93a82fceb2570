/*
 * Finds the four label TextViews and four Switches of the notification layout by id and assigns
 * them to the fragment; unbind sets all eight fields and the target to null.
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

public class NotificationSetFra_ViewBinding<T extends NotificationSetFra> implements Unbinder {
  protected T target;

  @UiThread
  public NotificationSetFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSltz = Utils.findRequiredViewAsType(source, R.id.tvSltz, "field 'tvSltz'", TextView.class);
    // Each Switch is looked up with Switch.class, so a view of another type under that id fails at
    // bind time.
    target.switchSl = Utils.findRequiredViewAsType(source, R.id.switchSl, "field 'switchSl'", Switch.class);
    target.tvBstz = Utils.findRequiredViewAsType(source, R.id.tvBstz, "field 'tvBstz'", TextView.class);
    target.switchBs = Utils.findRequiredViewAsType(source, R.id.switchBs, "field 'switchBs'", Switch.class);
    target.tvRemindMe = Utils.findRequiredViewAsType(source, R.id.tvRemindMe, "field 'tvRemindMe'", TextView.class);
    target.switchRemindMe = Utils.findRequiredViewAsType(source, R.id.switchRemindMe, "field 'switchRemindMe'", Switch.class);
    target.tvAttentMe = Utils.findRequiredViewAsType(source, R.id.tvAttentMe, "field 'tvAttentMe'", TextView.class);
    target.switchAttentMe = Utils.findRequiredViewAsType(source, R.id.switchAttentMe, "field 'switchAttentMe'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSltz = null;
    target.switchSl = null;
    target.tvBstz = null;
    target.switchBs = null;
    target.tvRemindMe = null;
    target.switchRemindMe = null;
    target.tvAttentMe = null;
    target.switchAttentMe = null;

    // Dropping the target last is what makes the guard above trip on a repeated call.
    this.target = null;
  }
}
