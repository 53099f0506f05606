/*
 * Measures and empties the app's internal and external cache folders by walking them recursively;
 * a missing or unreadable folder counts as size 0 and is skipped when clearing.
 */
package com.ralsarel.mall.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its size (the internal and the external cache folders) and clearing it.
 */
public class DataCleanManager {

    /** Bytes held in the cache folders. */
    public static long getCacheSize(Context context) {
        return size(context.getCacheDir()) + size(context.getExternalCacheDir());
    }

    /** The cache size as text, e.g. "0B", "12.50KB", "3.20MB". */
    public static String getFormatCacheSize(Context context) {
        // Divides by 1024 until below 1024 or at GB: 12800 bytes gives 12.5, shown "12.50KB"; 512
        // stays in bytes and prints "512B" with no decimals.
        double size = getCacheSize(context);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // The unit cap keeps very large sizes in GB, e.g. 2048.00GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + units[0] : String.format(Locale.CHINA, "%.2f%s", size, units[unit]);
    }

    /** Deletes what the cache folders hold (the folders themselves stay). */
    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long size(File file) {
        // getExternalCacheDir may return null when external storage is unavailable, which counts
        // as empty here.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because a directory must be empty before delete can
            // remove it.
            clear(child);
            child.delete();
        }
    }
}
