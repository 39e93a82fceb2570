// Stand-in for versionchecklib (com.allenliu.versionchecklib.callback.APKDownloadListener): a
// small working replacement, not the library's code.
package com.allenliu.versionchecklib.callback;

import java.io.File;

/** Told the download's progress (0-100) and its outcome. */
public interface APKDownloadListener {

    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
