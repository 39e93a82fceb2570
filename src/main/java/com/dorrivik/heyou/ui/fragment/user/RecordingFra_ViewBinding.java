/*
 * Finds RecordingFra's views in the inflated layout, stores them in its fields and routes clicks
 * on tvDelete, ivStart and tvSave to its onClick. ButterKnife.bind builds this object and returns
 * it as the Unbinder the fragment keeps. unbind reverses all of it once.
 */
package com.dorrivik.heyou.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.view.AudioView;
import com.dorrivik.heyou.view.CycleProgress;

public class RecordingFra_ViewBinding<T extends RecordingFra> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so that unbind can detach their listeners after
   * the target's fields have been nulled.
   */
  private View view2131297483;

  private View view2131296672;

  private View view2131297629;

  @UiThread
  public RecordingFra_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    view2131297483 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before handing the view to
    // target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStart, "field 'ivStart' and method 'onClick'");
    target.ivStart = Utils.castView(view, R.id.ivStart, "field 'ivStart'", ImageView.class);
    view2131296672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    view2131297629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining views are bound without click handling and are cast to the field's type.
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audioView, "field 'audioView'", AudioView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.cycleProgress = Utils.findRequiredViewAsType(source, R.id.cycle_progress, "field 'cycleProgress'", CycleProgress.class);
    target.flMiddle = Utils.findRequiredViewAsType(source, R.id.flMiddle, "field 'flMiddle'", FrameLayout.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws instead of failing on the nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDelete = null;
    target.ivStart = null;
    target.tvSave = null;
    target.audioView = null;
    target.tvCount = null;
    target.cycleProgress = null;
    target.flMiddle = null;
    target.tvDone = null;
    target.tvRecord = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    view2131297483.setOnClickListener(null);
    view2131297483 = null;
    view2131296672.setOnClickListener(null);
    view2131296672 = null;
    view2131297629.setOnClickListener(null);
    view2131297629 = null;

    this.target = null;
  }
}
