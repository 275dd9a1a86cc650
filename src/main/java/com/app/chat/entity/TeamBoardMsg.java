/*
 * Carries one sent board message as plain Strings: its time, record text, sender name and id, team
 * id and a link. Each accessor passes its value through unchanged.
 */
package com.app.chat.entity;

/**
 * Unlike the team entities beside it, this class does not implement Serializable. sendTime stays
 * text and is never parsed here, so any time comparison must parse it first.
 */
public class TeamBoardMsg {
    public String sendTime;//发送时间
    public String sendRecord;//发送记录
    public String sendUserName;
    public String tid;
    public String sendUserId;
    public String sendUrl;

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendRecord() {
        return sendRecord;
    }

    public void setSendRecord(String sendRecord) {
        this.sendRecord = sendRecord;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }


    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }


    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUrl() {
        return sendUrl;
    }

    public void setSendUrl(String sendUrl) {
        this.sendUrl = sendUrl;
    }
}
