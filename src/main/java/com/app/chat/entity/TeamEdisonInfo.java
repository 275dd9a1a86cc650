/*
 * Holds per-team flags for whether the avatar and name were set, plus key names. The static keys
 * are shared by all instances and are left out of Java serialization.
 */
package com.app.chat.entity;

import java.io.Serializable;

public class TeamEdisonInfo implements Serializable {

    /**
     * These static fields are not final, so any code can reassign them, and every reader then sees
     * the new key.
     */
    public static String KEY_ANNOUNCEMENT_TIME = "KEY_ANNOUNCEMENT_TIME";//公告更新时间
    /**
     * Starts as the text "0", not null, so a fresh instance already has a value here.
     */
    public String isSetAvatar = "0";//是否设置过头像
    public String isSetName = "0";//是否设置过name

    public String placedTopMsgIDKey ;//取消置顶置顶key
    public static String closePlacedTopMsgKey  = "closePlacedTopMsgKey";

    public static String NBSessionBgImageKey = "NBSessionBgImageKey";//图片key

    public String getIsSetAvatar() {
        return isSetAvatar;
    }

    public void setIsSetAvatar(String isSetAvatar) {
        this.isSetAvatar = isSetAvatar;
    }

    public String getIsSetName() {
        return isSetName;
    }

    public void setIsSetName(String isSetName) {
        this.isSetName = isSetName;
    }

    public String getPlacedTopMsgIDKey() {
        return placedTopMsgIDKey;
    }

    public void setPlacedTopMsgIDKey(String placedTopMsgIDKey) {
        this.placedTopMsgIDKey = placedTopMsgIDKey;
    }
}
