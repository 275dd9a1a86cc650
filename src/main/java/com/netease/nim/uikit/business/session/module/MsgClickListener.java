package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Taps on a message in the message list. */
public interface MsgClickListener {
    void onMessageClick(IMMessage message);

    void onContentClick(IMMessage message, int position);

    void onUrlLinkClick(String url);
}
