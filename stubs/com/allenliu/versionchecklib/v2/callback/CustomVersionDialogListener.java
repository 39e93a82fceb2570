// Stand-in for versionchecklib (com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener):
// a small working replacement, not the library's code.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

/** Makes the app's own update dialog; its versionchecklib_version_dialog_commit view starts the download. */
public interface CustomVersionDialogListener {

    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
