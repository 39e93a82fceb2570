package com.dorrivik.heyou.utils;

import java.io.File;

/**
 * Size of a file, or of a folder and everything in it, in a chosen unit.
 */
public final class FileSizeUtil {

    private FileSizeUtil() {
    }

    /**
     * Size of path in the unit sizeType (1 B, 2 KB, 3 MB, 4 GB; 1024 steps). A missing path is 0.
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long bytes = sizeOf(new File(path));
        double size = bytes;
        for (int i = 1; i < sizeType; i++) {
            size /= 1024;
        }
        return size;
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
