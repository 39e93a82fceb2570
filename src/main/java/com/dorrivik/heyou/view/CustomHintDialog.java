/*
 * Builds a one-button notice from the three strings given and centers it through
 * NormalDialog.centerWindow.
 */
package com.dorrivik.heyou.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.heyou.R;

/**
 * A notice: title, text and one button that closes it. Hosts react through an
 * OnDismissListener.
 */
public class CustomHintDialog extends Dialog {

    public CustomHintDialog(Context context, String title, String content, String button) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_custom_hint);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvContent)).setText(content);
        // tvRight is the layout's single button, and its text comes from the button argument.
        TextView tvButton = (TextView) findViewById(R.id.tvRight);
        tvButton.setText(button);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reported here, so a dismiss listener cannot tell this tap from back,
                // which still closes the dialog by default.
                dismiss();
            }
        });
        NormalDialog.centerWindow(this, context);
    }
}
