/*
 * Stand-in for the NetEase IM UI kit's TeamMemberContact: a team member as a row of a contact
 * list, named by its team nickname, else its user name, else its account.
 */
package com.netease.nim.uikit.business.contact.core.model;

import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamMemberContact implements IContact {
    private final TeamMember member;

    public TeamMemberContact(TeamMember member) {
        this.member = member;
    }

    @Override
    public String getContactId() {
        return member.getAccount();
    }

    @Override
    public int getContactType() {
        return Type.TeamMember;
    }

    @Override
    public String getDisplayName() {
        return TeamHelper.getTeamMemberDisplayName(member.getTid(), member.getAccount());
    }
}
