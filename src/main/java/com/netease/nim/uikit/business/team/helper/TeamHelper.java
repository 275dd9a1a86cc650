package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Comparator;

/**
 * Team look-ups on the IM SDK for the app's screens: whether the logged-in account is in a team,
 * a team's name and icon, a member's role and the name shown for a member.
 */
public class TeamHelper {

    /** Owner first, then managers, then the rest. */
    public static final Comparator<TeamMember> teamMemberComparator = (a, b) -> rank(a) - rank(b);

    private static int rank(TeamMember member) {
        if (member == null || member.getType() == null) return 3;
        switch (member.getType()) {
            case Owner:
                return 0;
            case Manager:
                return 1;
            default:
                return 2;
        }
    }

    private static Team team(String tid) {
        return TextUtils.isEmpty(tid) ? null : NIMClient.getService(TeamService.class).queryTeamBlock(tid);
    }

    /** True when the logged-in account is a member of the team. */
    public static boolean checkUserIsInTeam(String tid) {
        Team team = team(tid);
        return team != null && team.isMyTeam();
    }

    public static String getTeamName(String tid) {
        Team team = team(tid);
        return team == null || TextUtils.isEmpty(team.getName()) ? (tid == null ? "" : tid) : team.getName();
    }

    public static String getTeamIcon(String tid) {
        Team team = team(tid);
        return team == null ? null : team.getIcon();
    }

    /** The account's role in the team; null when it is not a member. */
    public static TeamMemberType getUseInTeamIndentify(String tid, String account) {
        if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(account)) return null;
        TeamMember member = NIMClient.getService(TeamService.class).queryTeamMemberBlock(tid, account);
        return member == null || !member.isInTeam() ? null : member.getType();
    }

    /** The member's team nickname, else the account's name, else the account. */
    public static String getTeamMemberDisplayName(String tid, String account) {
        if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(account)) {
            TeamMember member = NIMClient.getService(TeamService.class).queryTeamMemberBlock(tid, account);
            if (member != null && !TextUtils.isEmpty(member.getTeamNick())) return member.getTeamNick();
        }
        NimUserInfo info = account == null ? null : NIMClient.getService(UserService.class).getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }
}
