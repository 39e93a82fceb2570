// Stand-in for versionchecklib (com.allenliu.versionchecklib.AppConstant): a small working
// replacement, not the library's code.
package com.allenliu.versionchecklib;

public final class AppConstant {

    /** The APK's size in bytes, for download progress when the server sends no length. */
    public static long apkLength;

    private AppConstant() {
    }
}
