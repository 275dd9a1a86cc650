package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/** Says how a recent conversation's last message is summed up in the list. */
public abstract class RecentCustomization {
    public abstract String getDefaultDigest(RecentContact recent);
}
