/*
 * Binds WebFra's myWebView to the required R.id.webView view inside the source view and clears
 * that field again on unbind.
 */
package com.dorrivik.heyou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.view.MyWebView;

public class WebFra_ViewBinding<T extends WebFra> implements Unbinder {
  protected T target;

  @UiThread
  public WebFra_ViewBinding(T target, View source) {
    this.target = target;

    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'myWebView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myWebView = null;

    this.target = null;
  }
}
