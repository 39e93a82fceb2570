/*
 * Binds PushDtFra's ten view fields to views in its layout and sets them to null again on unbind.
 */
package com.dorrivik.heyou.ui.fragment.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.view.FeedBackGridView;

public class PushDtFra_ViewBinding<T extends PushDtFra> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with an error that names the field if the id is missing or the view has
     * another type, so a layout mismatch shows up as soon as binding runs.
     */
    @UiThread
    public PushDtFra_ViewBinding(T target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.gvPics = Utils.findRequiredViewAsType(source, R.id.gv_pics, "field 'gvPics'", FeedBackGridView.class);
        target.ivVedio = Utils.findRequiredViewAsType(source, R.id.iv_vedio, "field 'ivVedio'", ImageView.class);
        target.ivDeleteVedio = Utils.findRequiredViewAsType(source, R.id.iv_delete_vedio, "field 'ivDeleteVedio'", ImageView.class);
        target.flVedio = Utils.findRequiredViewAsType(source, R.id.fl_vedio, "field 'flVedio'", FrameLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.ivDeleteAddress = Utils.findRequiredViewAsType(source, R.id.ivDeleteAddress, "field 'ivDeleteAddress'", ImageView.class);
        target.ivSelectImage = Utils.findRequiredViewAsType(source, R.id.ivSelectImage, "field 'ivSelectImage'", ImageView.class);
        target.ivAt = Utils.findRequiredViewAsType(source, R.id.ivAt, "field 'ivAt'", ImageView.class);
        target.tvAtNum = Utils.findRequiredViewAsType(source, R.id.tvAtNum, "field 'tvAtNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etContent = null;
        target.gvPics = null;
        target.ivVedio = null;
        target.ivDeleteVedio = null;
        target.flVedio = null;
        target.tvAddress = null;
        target.ivDeleteAddress = null;
        target.ivSelectImage = null;
        target.ivAt = null;
        target.tvAtNum = null;

        // Dropping the reference stops this binding from keeping the fragment reachable.
        this.target = null;
    }
}
