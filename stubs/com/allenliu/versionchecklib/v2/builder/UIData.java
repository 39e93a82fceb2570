// Stand-in for versionchecklib (com.allenliu.versionchecklib.v2.builder.UIData): a small working
// replacement, not the library's code.
package com.allenliu.versionchecklib.v2.builder;

/** What the update offer shows, and where the new APK is. */
public class UIData {

    private String downloadUrl;
    private String title = "";
    private String content = "";

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }
}
