/*
 * Builds the join prompt from the values it is given and centers it. Both buttons go through one
 * onClick, which picks the callback by view id.
 */
package com.dorrivik.heyou.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.utils.PicassoUtil;

/**
 * Asks whether to apply to join a circle, showing its icon, name and member count. Either
 * button closes the dialog, then tells the listener which one was tapped.
 */
public class AddCircleDialog extends Dialog implements View.OnClickListener {

    /**
     * Set after construction through setOnButtonClickListener. While it is null, taps still close
     * the dialog.
     */
    private OnButtonClick onButtonClick;

    public interface OnButtonClick {
        void OnLeftClick();

        void OnRightClick();
    }

    public AddCircleDialog(Context context, String name, String memberNum, String icon, boolean cancelable) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_add_circle);
        PicassoUtil.setHeadImag(context, icon, (ImageView) findViewById(R.id.ivIcon));
        ((TextView) findViewById(R.id.tvName)).setText(name);
        ((TextView) findViewById(R.id.tvMemberNum)).setText(memberNum);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        findViewById(R.id.tvRight).setOnClickListener(this);
        // One flag governs both the back key and taps outside, so a non-cancelable dialog closes
        // only through its buttons.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        NormalDialog.centerWindow(this, context);
    }

    public AddCircleDialog setOnButtonClickListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog closes even when no listener is set.
        dismiss();
        if (onButtonClick == null) {
            return;
        }
        if (v.getId() == R.id.tvLeft) {
            onButtonClick.OnLeftClick();
        } else {
            onButtonClick.OnRightClick();
        }
    }
}
