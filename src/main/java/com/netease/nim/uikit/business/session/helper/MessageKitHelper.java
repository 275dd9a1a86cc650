package com.netease.nim.uikit.business.session.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends messages built outside an open chat (forwards, shares, cards): the message goes through
 * the IM service, and an open message list of the same session shows it from the status
 * observer.
 */
public class MessageKitHelper {
    private static final MessageKitHelper INSTANCE = new MessageKitHelper();

    public static MessageKitHelper getInstance() {
        return INSTANCE;
    }

    public void sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /** A reply to a message: the reply carries the replied message's id and sender. */
    public void commentMsg(IMMessage reply, IMMessage replied) {
        Map<String, Object> ext = reply.getRemoteExtension() == null ? new HashMap<>() : new HashMap<>(reply.getRemoteExtension());
        ext.put("replyUuid", replied.getUuid());
        ext.put("replyFrom", replied.getFromAccount());
        reply.setRemoteExtension(ext);
        sendMessage(reply);
    }
}
