package com.netease.nim.uikit.common.util.file;

import android.text.TextUtils;

import java.io.File;

/** Files of message attachments on this device. */
public class AttachmentStore {
    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Copies src to dst; the bytes copied, or -1 when it fails. */
    public static long copy(String srcPath, String dstPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath)) return -1;
        File src = new File(srcPath);
        if (!src.exists()) return -1;
        if (srcPath.equals(dstPath)) return src.length();
        try {
            java.nio.file.Files.copy(src.toPath(), new File(dstPath).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return src.length();
        } catch (java.io.IOException e) {
            return -1;
        }
    }
}
