// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk.msg.attachment;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/** A message's file: local path, size, md5 and the url it is fetched from. */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The path that the file is found at on this machine, null when there is none. */
    public String getPathForSave() {
        return path;
    }

    /** Pictures and videos show themselves as their thumbnail; here that is the file itself. */
    public String getThumbPath() {
        return path;
    }

    public String getThumbUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFileName() {
        return path == null ? displayName : new File(path).getName();
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /** Takes path, size and extension from a local file; its url is the file's own uri. */
    public void setFile(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.displayName = TextUtils.isEmpty(displayName) ? file.getName() : displayName;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        this.extension = dot >= 0 ? name.substring(dot + 1) : null;
        this.url = Uri.fromFile(file).toString();
    }

    @Override
    public String toJson(boolean send) {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("path", path);
        o.addProperty("size", size);
        o.addProperty("md5", md5);
        o.addProperty("url", url);
        o.addProperty("name", displayName);
        o.addProperty("ext", extension);
        return o.toString();
    }
}
