/*
 * Looks up the nine views of a CreatCircleFra by id in the given root and assigns them to its
 * fields, and unbind sets every one of them back to null. The constructor must run before the
 * fragment uses any of these fields, and after unbind they are null again, so touching them then
 * throws.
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

public class CreatCircleFra_ViewBinding<T extends CreatCircleFra> implements Unbinder {
    protected T target;

    @UiThread
    public CreatCircleFra_ViewBinding(T target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.llNickName = Utils.findRequiredViewAsType(source, R.id.llNickName, "field 'llNickName'", LinearLayout.class);
        // ivLogo must be a CircleImageView in the layout; a view of another type under this id
        // makes the lookup fail instead of returning null.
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
        // A null target means this binding was already unbound, so calling unbind twice throws
        // here.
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

        this.target = null;
    }
}
