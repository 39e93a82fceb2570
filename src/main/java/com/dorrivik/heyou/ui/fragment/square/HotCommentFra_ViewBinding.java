/*
 * Binds the comment-screen views of HotCommentFra by resource id in the constructor and nulls them
 * again in unbind. Each lookup is required, so a missing id or a view of the wrong type makes
 * construction fail. The fragment creates this binding in onCreateView and releases it in
 * onDestroyView.
 */
package com.dorrivik.heyou.ui.fragment.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 功能：热门评论
 */

public class HotCommentFra_ViewBinding<T extends HotCommentFra> implements Unbinder {

  /**
   * Null once unbind has run, which is what the guard in unbind checks.
   */
  protected T target;

  @UiThread
  public HotCommentFra_ViewBinding(T target, View source) {
    this.target = target;

    // The RecyclerView is looked up under xRecyclerView but stored in recyclerView, since the
    // field name and the id need not match.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.flImage = Utils.findRequiredViewAsType(source, R.id.flImage, "field 'flImage'", FrameLayout.class);
    target.ivSelectImage = Utils.findRequiredViewAsType(source, R.id.ivSelectImage, "field 'ivSelectImage'", ImageView.class);
    target.ivAt = Utils.findRequiredViewAsType(source, R.id.ivAt, "field 'ivAt'", ImageView.class);
    target.llCommentDo = Utils.findRequiredViewAsType(source, R.id.llCommentDo, "field 'llCommentDo'", LinearLayout.class);
  }

  /**
   * A second call throws, because the first call clears target. Overrides must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.etComment = null;
    target.tvComment = null;
    target.ivImage = null;
    target.ivDelete = null;
    target.flImage = null;
    target.ivSelectImage = null;
    target.ivAt = null;
    target.llCommentDo = null;

    // Cleared last, so any later unbind call hits the guard.
    this.target = null;
  }
}
