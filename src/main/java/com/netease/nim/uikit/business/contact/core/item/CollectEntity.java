/*
 * Holds one collected or shared message as plain fields with getters and setters, and is
 * Serializable so it can travel whole inside NimEntity or an Intent. A collection row wraps the
 * message a second time: collect holds the message as JSON of this same class and createTime tells
 * when it was saved. The nested param adds that JSON to the fields of RequestParams for the save
 * request.
 */
package com.netease.nim.uikit.business.contact.core.item;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/**
 * A message the user collected or shares, as the backend keeps it (type: the platform or kind,
 * msgType and content: the message, ptGoods: 1 for a platform goods card), and the request that
 * saves it.
 */
public class CollectEntity implements Serializable {
    public String id;
    private String type;
    private int msgType;
    private String content;
    private String content1;
    private int ptGoods;
    private String sendMessageTip;
    private String fromUser;
    private String fromAccount;
    private String fromNick;
    /**
     * Kept as a long number, while createTime is kept as text.
     */
    private long time;
    private String icon;
    private String url;
    private String tid;
    /**
     * A checked flag carried with the data; as a non-transient field it is serialized with the
     * rest.
     */
    private boolean isChecked;
    /** A collection row: the collected message as JSON of this class, and when it was collected. */
    private String collect;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getContent1() { return content1; }
    public void setContent1(String content1) { this.content1 = content1; }
    public int getPtGoods() { return ptGoods; }
    public void setPtGoods(int ptGoods) { this.ptGoods = ptGoods; }
    public String getSendMessageTip() { return sendMessageTip; }
    public void setSendMessageTip(String sendMessageTip) { this.sendMessageTip = sendMessageTip; }
    public String getFromUser() { return fromUser; }
    public void setFromUser(String fromUser) { this.fromUser = fromUser; }
    public String getFromAccount() { return fromAccount; }
    public void setFromAccount(String fromAccount) { this.fromAccount = fromAccount; }
    public String getFromNick() { return fromNick; }
    public void setFromNick(String fromNick) { this.fromNick = fromNick; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }

    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
    public boolean isChecked() { return isChecked; }
    /**
     * Named setChecked for the isChecked field, the usual bean pair for a boolean.
     */
    public void setChecked(boolean checked) { isChecked = checked; }
    public String getCollect() { return collect; }
    public void setCollect(String collect) { this.collect = collect; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }

    /**
     * Request subclass adding only collect to whatever RequestParams holds.
     */
    public static class param extends RequestParams {
        /** the collected message, as JSON */
        public String collect;

        public void setCollect(String collect) {
            this.collect = collect;
        }
    }
}
