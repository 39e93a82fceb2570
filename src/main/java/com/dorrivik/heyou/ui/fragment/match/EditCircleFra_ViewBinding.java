/*
 * Binds EditCircleFra's nine view fields to the views with matching ids under a source view, and
 * clears them again on unbind. The constructor assigns every field immediately. Unbinding nulls
 * each field and then drops the target reference.
 */
package com.dorrivik.heyou.ui.fragment.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.heyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditCircleFra_ViewBinding<T extends EditCircleFra> implements Unbinder {
    protected T target;

    @UiThread
    public EditCircleFra_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id under source and casts it to the given class; the
        // quoted field name is the label used in its error.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.llNickName = Utils.findRequiredViewAsType(source, R.id.llNickName, "field 'llNickName'", LinearLayout.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", CircleImageView.class);
        target.tvSelectLogo = Utils.findRequiredViewAsType(source, R.id.tvSelectLogo, "field 'tvSelectLogo'", TextView.class);
        target.llSelectLogo = Utils.findRequiredViewAsType(source, R.id.llSelectLogo, "field 'llSelectLogo'", LinearLayout.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'llType'", LinearLayout.class);
        target.etIntroduction = Utils.findRequiredViewAsType(source, R.id.etIntroduction, "field 'etIntroduction'", EditText.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call reaches this check with target already null and throws, so unbind
        // must run at most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etName = null;
        target.llNickName = null;
        target.ivLogo = null;
        target.tvSelectLogo = null;
        target.llSelectLogo = null;
        target.tvType = null;
        target.llType = null;
        target.etIntroduction = null;
        target.tvSubmit = null;

        // Dropping the target makes any later unbind fail the check above instead of clearing the
        // fields again.
        this.target = null;
    }
}
