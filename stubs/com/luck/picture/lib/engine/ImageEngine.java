// Stand-in for PictureSelector 2.x (com.luck.picture.lib.engine.ImageEngine): a small working
// replacement, not the library's code. The app's GlideEngine implements it.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** Loads a local image or video file into one cell of the picker's grid. */
public interface ImageEngine {

    void loadGridImage(Context context, String url, ImageView imageView);
}
