// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import java.io.Serializable;

/** A team as one account sees it (myTeam and the notify type are that account's). */
public class Team implements Serializable {
    private String id;
    private String name;
    private String icon;
    /**
     * Every field starts at a fixed value (advanced type, alerts for all messages, only managers
     * invite, applicants need approval) and changes only through the setters below. In the NetEase
     * SDK, Team is an interface whose values the SDK supplies from its own data.
     */
    private TeamTypeEnum type = TeamTypeEnum.Advanced;
    private String announcement;
    private String introduce;
    private String creator;
    private int memberCount;
    private int memberLimit;
    private long createTime;
    private String extension;
    private String extServer;
    private boolean myTeam;
    private TeamMessageNotifyTypeEnum messageNotifyType = TeamMessageNotifyTypeEnum.All;
    private boolean allMute;
    private TeamInviteModeEnum teamInviteMode = TeamInviteModeEnum.Manager;
    private VerifyTypeEnum verifyType = VerifyTypeEnum.Apply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public TeamTypeEnum getType() {
        return type;
    }

    public void setType(TeamTypeEnum type) {
        this.type = type;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getExtServer() {
        return extServer;
    }

    public void setExtServer(String extServer) {
        this.extServer = extServer;
    }

    public boolean isMyTeam() {
        return myTeam;
    }

    public void setMyTeam(boolean myTeam) {
        this.myTeam = myTeam;
    }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return messageNotifyType;
    }

    public void setMessageNotifyType(TeamMessageNotifyTypeEnum messageNotifyType) {
        this.messageNotifyType = messageNotifyType;
    }

    public boolean isAllMute() {
        return allMute;
    }

    public void setAllMute(boolean allMute) {
        this.allMute = allMute;
    }

    public TeamInviteModeEnum getTeamInviteMode() {
        return teamInviteMode;
    }

    public void setTeamInviteMode(TeamInviteModeEnum teamInviteMode) {
        this.teamInviteMode = teamInviteMode;
    }

    public VerifyTypeEnum getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(VerifyTypeEnum verifyType) {
        this.verifyType = verifyType;
    }
}
