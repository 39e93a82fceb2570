package com.dorrivik.heyou.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.utils.AppUtil;

/**
 * Centered confirm dialog: a message and two buttons. Either button closes the dialog, then
 * tells the listener which one was tapped.
 */
public class NormalDialog extends Dialog implements View.OnClickListener {

    private OnButtonClick onButtonClick;

    public interface OnButtonClick {
        void OnLeftClick();

        void OnRightClick();
    }

    /**
     * cancelable: whether back and a tap outside close the dialog without an answer.
     */
    public NormalDialog(Context context, String content, String left, String right, boolean cancelable) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_normal);
        ((TextView) findViewById(R.id.tvContent)).setText(content);
        TextView tvLeft = (TextView) findViewById(R.id.tvLeft);
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvLeft.setText(left);
        tvRight.setText(right);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        centerWindow(this, context);
    }

    public NormalDialog setOnButtonClickListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        return this;
    }

    @Override
    public void onClick(View v) {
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

    /**
     * Centers dialog at four fifths of the screen width over a dimmed background.
     */
    static void centerWindow(Dialog dialog, Context context) {
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = AppUtil.getScreenWidth(context) * 4 / 5;
        p.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
