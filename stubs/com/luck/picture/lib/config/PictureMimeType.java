// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType): a small working
// replacement, not the library's code.
package com.luck.picture.lib.config;

/** Which media the picker lists. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}
