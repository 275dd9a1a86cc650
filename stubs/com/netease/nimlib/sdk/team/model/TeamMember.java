// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.io.Serializable;
import java.util.Map;

/** One account's membership of a team: role, nick in the team, mute. */
public class TeamMember implements Serializable {
    private String tid;
    private String account;
    private TeamMemberType type = TeamMemberType.Normal;
    private String teamNick;
    /**
     * A member starts as a normal member who is in the team, and changes only through the setters.
     * In the NetEase SDK, TeamMember is an interface that the SDK fills.
     */
    private boolean inTeam = true;
    private boolean mute;
    private long joinTime;
    private Map<String, Object> extension;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public TeamMemberType getType() {
        return type;
    }

    public void setType(TeamMemberType type) {
        this.type = type;
    }

    public String getTeamNick() {
        return teamNick;
    }

    public void setTeamNick(String teamNick) {
        this.teamNick = teamNick;
    }

    public boolean isInTeam() {
        return inTeam;
    }

    public void setInTeam(boolean inTeam) {
        this.inTeam = inTeam;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
