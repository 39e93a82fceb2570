// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): a small working
// replacement, not the library's code.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** One picked file: its path, its MIME type, and the cropped and compressed copies, if made. */
public class LocalMedia implements Serializable {

    private final String path;
    private final String mimeType;
    private String cutPath;
    private String compressPath;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** The cropped copy, when the picker was asked to crop. */
    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    /** The compressed copy, when the picker was asked to compress. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The copy in the app's own storage that Android 10 needs; the files here are read in place. */
    public String getAndroidQToPath() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocalMedia && path.equals(((LocalMedia) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
