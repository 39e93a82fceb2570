/*
 * Finds each view CreateMatchFra uses by id in the inflated layout, casts it and stores it in the
 * fragment field of the same name. It builds these links once when the fragment calls
 * ButterKnife.bind in onCreateView, and unbind in onDestroyView sets the same fields back to null.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The type parameter lets a subclass of CreateMatchFra reuse these bindings; target is held only
 * until unbind.
 */
public class CreateMatchFra_ViewBinding<T extends CreateMatchFra> implements Unbinder {
  protected T target;

  @UiThread
  public CreateMatchFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here with an
    // exception whose message quotes the field name.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", RoundedImageView.class);
    target.flSelectImage = Utils.findRequiredViewAsType(source, R.id.flSelectImage, "field 'flSelectImage'", FrameLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.llNickName = Utils.findRequiredViewAsType(source, R.id.llNickName, "field 'llNickName'", LinearLayout.class);
    target.tvRanksCount = Utils.findRequiredViewAsType(source, R.id.tvRanksCount, "field 'tvRanksCount'", TextView.class);
    target.llRanksCount = Utils.findRequiredViewAsType(source, R.id.llRanksCount, "field 'llRanksCount'", LinearLayout.class);
    target.tvRoomCount = Utils.findRequiredViewAsType(source, R.id.tvRoomCount, "field 'tvRoomCount'", TextView.class);
    target.llRoomCount = Utils.findRequiredViewAsType(source, R.id.llRoomCount, "field 'llRoomCount'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
    target.tvSignUpEndTime = Utils.findRequiredViewAsType(source, R.id.tvSignUpEndTime, "field 'tvSignUpEndTime'", TextView.class);
    target.llSignUpEndTime = Utils.findRequiredViewAsType(source, R.id.llSignUpEndTime, "field 'llSignUpEndTime'", LinearLayout.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tvBeginTime, "field 'tvBeginTime'", TextView.class);
    target.llBeginTime = Utils.findRequiredViewAsType(source, R.id.llBeginTime, "field 'llBeginTime'", LinearLayout.class);
    target.etExplainDesc = Utils.findRequiredViewAsType(source, R.id.etExplainDesc, "field 'etExplainDesc'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here instead of repeating the
    // work silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the views drops the fragment's references to the old layout, and uploadImage's null
    // check on ivImage depends on it.
    target.ivImage = null;
    target.flSelectImage = null;
    target.etName = null;
    target.llNickName = null;
    target.tvRanksCount = null;
    target.llRanksCount = null;
    target.tvRoomCount = null;
    target.llRoomCount = null;
    target.tvType = null;
    target.llType = null;
    target.tvSignUpEndTime = null;
    target.llSignUpEndTime = null;
    target.tvBeginTime = null;
    target.llBeginTime = null;
    target.etExplainDesc = null;
    target.tvSubmit = null;

    // Marks these bindings as released, which arms the guard at the top of unbind.
    this.target = null;
  }
}
