package com.netease.nim.uikit.business.contact.core.item;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/** A message the user collected or shares: what it shows and where it came from, as the backend keeps it. */
public class CollectEntity implements Serializable {
    public String id;
    public int msgType;
    public String sendMessageTip;
    public String content;
    public String content1;
    public String icon;
    public String url;
    public String type;
    public int ptGoods;
    public String fromUser;
    public String fromAccount;
    public String fromNick;
    public long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getSendMessageTip() {
        return sendMessageTip;
    }

    public void setSendMessageTip(String sendMessageTip) {
        this.sendMessageTip = sendMessageTip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPtGoods() {
        return ptGoods;
    }

    public void setPtGoods(int ptGoods) {
        this.ptGoods = ptGoods;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** Whether the row is ticked in a selection list. */
    public boolean isChecked;

    public static class param extends RequestParams {
    }
}
