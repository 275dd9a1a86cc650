/*
 * Banner ad item whose JSON keys vary by source: Gson's alternate names let picPath also read icon
 * or img, position also read sort, and skipPlat also read url or link, while isAdd maps only by
 * its own name. getXBannerUrl hands picPath to the banner widget as the image source.
 */
package com.frame.common.entity;

import com.google.gson.annotations.SerializedName;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class AdEntity extends SimpleBannerInfo {
    @SerializedName(value = "picPath", alternate = {"icon", "img"})
    public String picPath;
    @SerializedName(value = "position", alternate = "sort")
    public int position;
    public boolean isAdd;

    @SerializedName(value = "skipPlat", alternate = {"url", "link"})
    public String skipPlat;

    public String getPicPath() {
        return picPath;
    }

    public int getPosition() {
        return position;
    }

    public String getSkipPlat() {
        return skipPlat;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSkipPlat(String skipPlat) {
        this.skipPlat = skipPlat;
    }

    /**
     * Returns null when none of the three image keys was present in the JSON.
     */
    @Override
    public String getXBannerUrl() {
        return picPath;
    }
}
