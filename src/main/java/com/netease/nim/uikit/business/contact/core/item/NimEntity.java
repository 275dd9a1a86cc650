package com.netease.nim.uikit.business.contact.core.item;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.List;

/**
 * What is handed to the share-to-friend and share-to-team pages: the collected/shared message
 * (collectEntity), its content, or the chat messages being forwarded.
 */
public class NimEntity implements Serializable {
    private CollectEntity collectEntity;
    private String content;
    private List<IMMessage> imMessageList;
    /** The contacts or teams chosen to receive it. */
    private List<AbsContactItem> items;
    /** The chosen recipients' accounts, and their session type: "1" one-to-one, "2" team. */
    private List<String> selects;
    private String chatType;

    public CollectEntity getCollectEntity() { return collectEntity; }
    public void setCollectEntity(CollectEntity collectEntity) { this.collectEntity = collectEntity; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public List<IMMessage> getImMessageList() { return imMessageList; }
    public void setImMessageList(List<IMMessage> imMessageList) { this.imMessageList = imMessageList; }
    public List<AbsContactItem> getItems() { return items; }
    public void setItems(List<AbsContactItem> items) { this.items = items; }
    public List<String> getSelects() { return selects; }
    public void setSelects(List<String> selects) { this.selects = selects; }
    public String getChatType() { return chatType; }
    public void setChatType(String chatType) { this.chatType = chatType; }
}
