// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** A message's attachment; custom ones say themselves as JSON. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
