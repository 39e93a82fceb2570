package com.dorrivik.heyou.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.heyou.R;

/**
 * Accepting a friend request: an optional remark for the new friend, then 取消 or 确定.
 * 确定 hands the remark ("" when none) to the listener and closes the dialog.
 */
public class AcceptDialog extends Dialog {

    public interface OnAddClickListener {
        void onAddClick(String remark);
    }

    public AcceptDialog(Context context, final OnAddClickListener listener) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_accept);
        final EditText etRemark = (EditText) findViewById(R.id.etRemark);
        findViewById(R.id.tvLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tvRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAddClick(etRemark.getText().toString().trim());
            }
        });
        NormalDialog.centerWindow(this, context);
    }
}
