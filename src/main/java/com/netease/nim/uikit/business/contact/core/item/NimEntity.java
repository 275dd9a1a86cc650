package com.netease.nim.uikit.business.contact.core.item;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What is forwarded or shared into a chat: collected content, the messages, the chosen contacts. */
public class NimEntity implements Serializable {
    public CollectEntity collectEntity;
    public String content;
    public List<IMMessage> imMessageList;
    public List<AbsContactItem> items;
    public ArrayList<String> selects;
    public String chatType;

    public CollectEntity getCollectEntity() {
        return collectEntity;
    }

    public void setCollectEntity(CollectEntity collectEntity) {
        this.collectEntity = collectEntity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<IMMessage> getImMessageList() {
        return imMessageList;
    }

    public void setImMessageList(List<IMMessage> imMessageList) {
        this.imMessageList = imMessageList;
    }

    public List<AbsContactItem> getItems() {
        return items;
    }

    public void setItems(List<AbsContactItem> items) {
        this.items = items;
    }

    public ArrayList<String> getSelects() {
        return selects;
    }

    public void setSelects(ArrayList<String> selects) {
        this.selects = selects;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

}
