/*
 * Measures and clears the app's internal and external cache folders by walking their file trees
 * recursively, and shows the total as text in K, M or G with two decimals. Sizing and clearing
 * both check the external storage state first, so an unmounted card is skipped.
 */
package com.frame.core.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: its size for the settings rows ("0K", "1.25M", ...) and clearing it.
 */
public class DataCleanManager {

    /** Internal cache plus, when storage is mounted, the external cache. */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /** Clears the internal and external caches, then each folder named in filepaths. */
    public static void cleanApplicationData(Context context, String... filepaths) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
        if (filepaths != null) {
            for (String path : filepaths) {
                if (path != null) deleteContents(new File(path));
            }
        }
    }

    /**
     * Sums file lengths depth-first; a missing file counts as 0, and a folder whose listFiles
     * returns null adds nothing.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    /**
     * Each child is emptied before it is deleted, since a non-empty folder can't be removed; the
     * folder passed in is kept.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        // Anything under 1024 bytes shows as "0K"; e.g. 1310720 bytes is 1280 KB, then 1.25 MB, so
        // "1.25M".
        if (kb < 1) return "0K";
        double mb = kb / 1024d;
        if (mb < 1) return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        double gb = mb / 1024d;
        if (gb < 1) return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }
}
