// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib.sdk.team.constant;

/** Team fields that updateTeam can set. */
public enum TeamFieldEnum {
    Name, ICON, Introduce, Announcement, Extension, VerifyType, InviteMode, AllMute, MaxMemberCount
}
