// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): a small working replacement, not
// the library's code.
package com.umeng.socialize.media;

import android.content.Context;

/** A share thumbnail: an image address or a drawable resource of the app. */
public class UMImage {

    private final String source;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = context.getResources().getResourceName(resId);
    }

    @Override
    public String toString() {
        return source;
    }
}
