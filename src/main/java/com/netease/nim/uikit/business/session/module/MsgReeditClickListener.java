package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** A tap on "re-edit" under a message the user took back. */
public interface MsgReeditClickListener {
    void onMessageReedit(IMMessage message);
}
