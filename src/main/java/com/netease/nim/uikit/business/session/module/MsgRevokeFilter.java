package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Says which messages the chat window's long-press menu leaves this action off for. */
public interface MsgRevokeFilter {
    boolean shouldIgnore(IMMessage message);
}
