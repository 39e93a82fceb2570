package com.dorrivik.heyou.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.heyou.R;
import com.dorrivik.heyou.utils.PicassoUtil;

/**
 * Tells that the application to join was sent and now waits for the owner: type "1" is a
 * circle (圈主 approves), any other type a group chat (群主 approves). Its one button closes the
 * dialog and tells the listener.
 */
public class AddCircleSuccessDialog extends Dialog {

    private OnButtonClick onButtonClick;

    public interface OnButtonClick {
        void OnRightClick();
    }

    public AddCircleSuccessDialog(Context context, String name, String memberNum, String icon, String type,
                                  boolean cancelable) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_add_circle_success);
        PicassoUtil.setHeadImag(context, icon, (ImageView) findViewById(R.id.ivIcon));
        ((TextView) findViewById(R.id.tvName)).setText(name);
        ((TextView) findViewById(R.id.tvMemberNum)).setText(memberNum);
        ((TextView) findViewById(R.id.tvHint)).setText(
                "申请已发送，请等待" + ("1".equals(type) ? "圈主" : "群主") + "同意");
        findViewById(R.id.tvRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onButtonClick != null) {
                    onButtonClick.OnRightClick();
                }
            }
        });
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        NormalDialog.centerWindow(this, context);
    }

    public AddCircleSuccessDialog setOnButtonClickListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
        return this;
    }
}
