/*
 * Turns a recent conversation into the one-line digest shown for it. Text, tip and notification
 * messages show their own content, the other named types a fixed bracketed label, and any other
 * type the custom-message label.
 */
package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** Sums a recent conversation's last message up by its type. */
public class DefaultRecentCustomization extends RecentCustomization {
    @Override
    public String getDefaultDigest(RecentContact recent) {
        // A switch on a null enum would throw, so a missing type gives an empty digest instead.
        if (recent.getMsgType() == null) return "";
        switch (recent.getMsgType()) {
            case text:
            case tip:
            case notification:
                return recent.getContent();
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音消息]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case robot:
                return "[机器人消息]";
            // Any message type not named in the cases above lands here.
            default:
                return "[自定义消息]";
        }
    }
}
