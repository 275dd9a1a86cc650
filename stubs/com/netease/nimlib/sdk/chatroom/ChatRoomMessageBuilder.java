// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/** Makes chat room messages. */
public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        IMMessage src = MessageBuilder.createImageMessage(roomId, SessionTypeEnum.ChatRoom, file, displayName);
        ChatRoomMessage m = new ChatRoomMessage(roomId, MsgTypeEnum.image);
        m.setFromAccount(src.getFromAccount());
        m.setAttachment(src.getAttachment());
        return m;
    }
}
