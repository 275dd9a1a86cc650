// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** One message of a session, as one account holds it. */
public class IMMessage implements Serializable {
    private String uuid = UUID.randomUUID().toString().replace("-", "");
    private long serverId;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private MsgTypeEnum msgType = MsgTypeEnum.text;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private String fromAccount;
    private String fromNick;
    private String content;
    private MsgAttachment attachment;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private long time = System.currentTimeMillis();
    private Map<String, Object> localExtension;
    private Map<String, Object> remoteExtension;
    private String pushContent;
    private Map<String, Object> pushPayload;
    private CustomMessageConfig config;
    private boolean remoteRead;
    private boolean clientAntiSpam;

    /**
     * Unlike the SDK, where IMMessage is an interface and messages are made by MessageBuilder's
     * create methods, this stub is a plain class that callers build with new. This no-argument
     * form leaves sessionId and sessionType null.
     */
    public IMMessage() {
    }

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
    }

    /** A copy with the same uuid (another account's view of the same message). */
    public IMMessage copy() {
        IMMessage m = new IMMessage(sessionId, sessionType, msgType);
        m.uuid = uuid;
        m.serverId = serverId;
        m.direct = direct;
        m.fromAccount = fromAccount;
        m.fromNick = fromNick;
        m.content = content;
        m.attachment = attachment;
        m.attachStatus = attachStatus;
        m.status = status;
        m.time = time;
        m.localExtension = localExtension == null ? null : new HashMap<>(localExtension);
        m.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        m.pushContent = pushContent;
        m.pushPayload = pushPayload;
        m.config = config;
        m.remoteRead = remoteRead;
        m.clientAntiSpam = clientAntiSpam;
        return m;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public Map<String, Object> getPushPayload() {
        return pushPayload;
    }

    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    public CustomMessageConfig getConfig() {
        return config;
    }

    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    public boolean isRemoteRead() {
        return remoteRead;
    }

    public void setRemoteRead(boolean remoteRead) {
        this.remoteRead = remoteRead;
    }

    public boolean isClientAntiSpam() {
        return clientAntiSpam;
    }

    public void setClientAntiSpam(boolean clientAntiSpam) {
        this.clientAntiSpam = clientAntiSpam;
    }

    public boolean isTheSame(IMMessage other) {
        return other != null && uuid.equals(other.uuid);
    }
}
