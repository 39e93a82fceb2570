/*
 * Fills nine view fields of a ConversationActivity with views found by id under a source view, by
 * default the window's decor view, and clears them again on unbind. Each lookup is required: a
 * missing id or a view of the wrong class throws during construction, and the quoted field name
 * appears in that error. unbind may run only once, because the second call finds target already
 * null and throws IllegalStateException.
 */
package com.dorrivik.heyou.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConversationActivity_ViewBinding<T extends ConversationActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public ConversationActivity_ViewBinding(T target) {
    // The decor view holds the whole window, so this constructor must run after the layout is set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivQmd = Utils.findRequiredViewAsType(source, R.id.ivQmd, "field 'ivQmd'", ImageView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.llGift, "field 'llGift'", FrameLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tvGiftName, "field 'tvGiftName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to these views once the bindings are
    // cleared.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.ivQmd = null;
    target.ivGift = null;
    target.llGift = null;
    target.tvUserName = null;
    target.ivUserIcon = null;
    target.tvGiftName = null;

    this.target = null;
  }
}
