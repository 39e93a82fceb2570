package com.dorrivik.heyou.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache folders (image caches, thumbnails, compressed uploads).
 */
public final class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * Deletes everything inside the internal and the external cache folder; the folders stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
