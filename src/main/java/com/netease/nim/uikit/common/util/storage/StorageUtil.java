package com.netease.nim.uikit.common.util.storage;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.io.File;

/** Paths of the kit's files: the UIKit options' appCacheDir (else the app's cache dir), then the type's folder. */
public class StorageUtil {
    public static String getDirectoryByDirType(StorageType type) {
        String root = NimUIKitImpl.getOptions() == null ? null : NimUIKitImpl.getOptions().appCacheDir;
        if (TextUtils.isEmpty(root)) {
            Context context = NimUIKitImpl.getContext();
            root = context.getCacheDir().getAbsolutePath();
        }
        File dir = new File(root, type.getStoragePath());
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** Where a file of that name and type is to be written. */
    public static String getWritePath(String fileName, StorageType type) {
        return getDirectoryByDirType(type) + fileName;
    }
}
