/*
 * Treats a recent contact's tag as a set of bits: addTag ORs bits in, removeTag clears them with
 * AND NOT, and isTagSet needs every asked bit.
 */
package com.netease.nim.uikit.common;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/** Bit tags of a recent contact (1: stuck on top). */
public class CommonUtil {
    public static void addTag(RecentContact recent, long tag) {
        recent.setTag(recent.getTag() | tag);
    }

    public static void removeTag(RecentContact recent, long tag) {
        recent.setTag(recent.getTag() & ~tag);
    }

    public static boolean isTagSet(RecentContact recent, long tag) {
        // With tag 3, asking 1 gives true; with tag 2, asking 3 gives false. A null contact gives
        // false.
        return recent != null && (recent.getTag() & tag) == tag;
    }
}
