package com.dorrivik.heyou.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Video helpers.
 */
public final class VideoUtil {

    private VideoUtil() {
    }

    /**
     * A frame near the start of the local video at path, for use as its cover; null when the file
     * cannot be read.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
