/*
 * Each type names a folder, ending in a slash, under the storage root. The two thumbnail types
 * share one folder.
 */
package com.netease.nim.uikit.common.util.storage;

/** The kit's storage folders under the app's cache directory. */
public enum StorageType {
    TYPE_LOG("log/"),
    TYPE_TEMP("temp/"),
    TYPE_FILE("file/"),
    TYPE_AUDIO("audio/"),
    TYPE_IMAGE("image/"),
    TYPE_VIDEO("video/"),
    TYPE_THUMB_IMAGE("thumb/"),
    TYPE_THUMB_VIDEO("thumb/");

    private final String storageDirectoryName;

    StorageType(String storageDirectoryName) {
        this.storageDirectoryName = storageDirectoryName;
    }

    /**
     * A relative folder name, not a full path.
     */
    public String getStoragePath() {
        return storageDirectoryName;
    }
}
