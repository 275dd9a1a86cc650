// Stand-in for the NetEase UI kit's TeamMemberAitHelper (no file holds it): written from its callers; tells whether a team message @-mentions the logged-in account.
package com.netease.nim.uikit.business.recent;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class TeamMemberAitHelper {

    /**
     * A team text message from another account whose text holds "@" and the logged-in account's
     * name in that team (the name the team's member picker shows and inserts after the "@").
     */
    public static boolean isAitMessage(IMMessage message) {
        String me = NimUIKit.getAccount();
        if (message == null || me == null || message.getSessionType() != SessionTypeEnum.Team
                || message.getMsgType() != MsgTypeEnum.text || me.equals(message.getFromAccount())
                || message.getContent() == null) {
            return false;
        }
        TeamMember member = NimUIKit.getTeamProvider().getTeamMember(message.getSessionId(), me);
        return member != null && message.getContent().contains("@" + getAitName(member));
    }

    /** A member's name as an @ writes it: the team nick, else the profile name, else the account. */
    public static String getAitName(TeamMember member) {
        String name = member.getTeamNick();
        if (name == null || name.isEmpty()) {
            UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(member.getAccount());
            name = user != null && user.getName() != null ? user.getName() : member.getAccount();
        }
        return name;
    }
}
