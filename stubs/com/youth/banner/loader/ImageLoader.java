// Stand-in for youth Banner 1.x (com.youth.banner.loader.ImageLoader): a small working replacement,
// not the library's code. The app's GlideImageLoader extends it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Makes a banner page's view and shows one image (as given to Banner.setImages) in it. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
