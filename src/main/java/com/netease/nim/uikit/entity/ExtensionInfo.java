package com.netease.nim.uikit.entity;

import java.io.Serializable;

/** The JSON of an IM user's extension: whether the user is a service account (waiter) and its badge. */
public class ExtensionInfo implements Serializable {
    /** "1" or "2" for a service account, anything else for a plain user. */
    private String isWaiter;
    private String waiterImg;

    public String getIsWaiter() {
        return isWaiter;
    }

    public void setIsWaiter(String isWaiter) {
        this.isWaiter = isWaiter;
    }

    public String getWaiterImg() {
        return waiterImg;
    }

    public void setWaiterImg(String waiterImg) {
        this.waiterImg = waiterImg;
    }
}
