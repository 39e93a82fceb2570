/*
 * Fills twelve view fields of UserInfoFra from the inflated layout in the constructor and sets the
 * same twelve back to null in unbind. The binding holds its target between the two calls. unbind
 * may run only once: a second call finds target null and throws IllegalStateException. The two
 * lists of fields must stay in step when a field is added or removed.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import com.dorrivik.heyou.view.MyGridView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class UserInfoFra_ViewBinding<T extends UserInfoFra> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view there has a different class, so a
    // missing view fails here and not later in UserInfoFra.
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gvPic, "field 'gvPic'", MyGridView.class);
    target.llNickName = Utils.findRequiredViewAsType(source, R.id.llNickName, "field 'llNickName'", LinearLayout.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.llSex, "field 'llSex'", LinearLayout.class);
    target.llAutograph = Utils.findRequiredViewAsType(source, R.id.llAutograph, "field 'llAutograph'", LinearLayout.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.llBirthday, "field 'llBirthday'", LinearLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.tvAutograph = Utils.findRequiredViewAsType(source, R.id.tvAutograph, "field 'tvAutograph'", TextView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
    target.tvLy = Utils.findRequiredViewAsType(source, R.id.tvLy, "field 'tvLy'", TextView.class);
    target.SelectFlowLayout = Utils.findRequiredViewAsType(source, R.id.SelectFlowLayout, "field 'SelectFlowLayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check stops a second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvPic = null;
    target.llNickName = null;
    target.llSex = null;
    target.llAutograph = null;
    target.llBirthday = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvAutograph = null;
    target.llVoice = null;
    target.tvLy = null;
    target.SelectFlowLayout = null;

    // Releasing target here is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
