package com.netease.nim.uikit.common.util.file;

import android.text.TextUtils;

import java.io.File;

/** Files of message attachments on this device. */
public class AttachmentStore {
    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
