package com.netease.nim.uikit.common.media.model;

import java.io.Serializable;

/** One picked picture or video: its path on the device and its mime type. */
public class GLImage implements Serializable {
    private String path;
    private String mimeType;

    public GLImage(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }
}
