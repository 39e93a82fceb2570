package com.dorrivik.heyou.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dorrivik.heyou.R;

/**
 * The update offer that the version checker shows: the new version's notes go into R.id.tvHint
 * (set by the host); the checker starts the download from R.id.versionchecklib_version_dialog_commit.
 * A forced update has no cancel button and cannot be backed out of.
 */
public class VersionDialog extends Dialog {

    public VersionDialog(Context context, boolean isForce) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_version);
        View cancel = findViewById(R.id.versionchecklib_version_dialog_cancel);
        cancel.setVisibility(isForce ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCancelable(!isForce);
        setCanceledOnTouchOutside(false);
        NormalDialog.centerWindow(this, context);
    }
}
