package com.dorrivik.heyou.utils;

import android.content.Context;
import android.widget.ImageView;

import com.dorrivik.heyou.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Loads pictures into image views with Picasso. An empty address shows the placeholder; a
 * picture that fails to load shows it too.
 */
public final class PicassoUtil {

    private PicassoUtil() {
    }

    /**
     * Loads url (a web address or a local file path) into imageView.
     */
    public static void setImag(Context context, String url, ImageView imageView) {
        if (StringUtil.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.ic_placeholder_image);
            return;
        }
        request(context, url).placeholder(R.mipmap.ic_placeholder_image)
                .error(R.mipmap.ic_placeholder_image).into(imageView);
    }

    /**
     * Loads an avatar into a round image view: the head placeholder, and no fade, which round
     * views cannot draw.
     */
    public static void setHeadImag(Context context, String url, ImageView imageView) {
        if (StringUtil.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.ic_placeholder_head);
            return;
        }
        request(context, url).noFade().placeholder(R.mipmap.ic_placeholder_head)
                .error(R.mipmap.ic_placeholder_head).into(imageView);
    }

    private static RequestCreator request(Context context, String url) {
        Picasso picasso = Picasso.with(context);
        return url.startsWith("/") ? picasso.load(new File(url)) : picasso.load(url);
    }
}
