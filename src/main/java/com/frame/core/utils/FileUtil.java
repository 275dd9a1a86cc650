package com.frame.core.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Files on the device: saving a picture, a file's size and extension.
 */
public class FileUtil {

    /** Saves the bitmap as a JPEG under the app's image folder; null when it can't be written. */
    public static File saveBitmap(Bitmap bitmap) {
        File dir = new File(SDCardPaths.AppImageCacheRoot);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** The text after the last dot of the name, or "" when there is none. */
    public static String getExtensionName(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        return dot > -1 && dot < filename.length() - 1 ? filename.substring(dot + 1) : "";
    }

    public static boolean isImageFile(String path) {
        String extension = getExtensionName(path).toLowerCase(Locale.ROOT);
        return extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png")
                || extension.equals("gif") || extension.equals("bmp") || extension.equals("webp");
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0L;
    }

    /** A byte count as B, KB, MB or GB. */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.ROOT, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
