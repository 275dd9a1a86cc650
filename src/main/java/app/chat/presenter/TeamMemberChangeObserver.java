/*
 * Keeps the group profile presenter's cached member list in step with SDK member updates and
 * removals, acting only on members of the presenter's own team.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamMemberChangeObserver implements TeamMemberDataChangedObserver {

    public final GroupProfilePresenter presenter;

    public TeamMemberChangeObserver(GroupProfilePresenter teamSettingPresenter) {
        this.presenter = teamSettingPresenter;
    }

    @Override
    public void onUpdateTeamMember(List<TeamMember> members) {
        // Stays true for an empty list, so updateMembers is then called with no members.
        boolean isCurrent = true;
        for (TeamMember member : members) {
            isCurrent = member.getTid().equals(GroupProfilePresenter.getTeamId(presenter));

            if (!isCurrent) {
                // A member from another team stops the loop and skips updateMembers, yet members
                // replaced before it stay replaced.
                break;
            }

            // update member
            for (TeamMember item : GroupProfilePresenter.getMembers(presenter)) {
                if (member.getAccount().equals(item.getAccount())) {
                    GroupProfilePresenter.getMembers(presenter).set(GroupProfilePresenter.getMembers(presenter).indexOf(item), member);
                    break;
                }
            }
        }

        if (isCurrent) {
            GroupProfilePresenter.updateMembers(presenter, members, false);
        }
    }

    @Override
    public void onRemoveTeamMember(List<TeamMember> members) {
        for (TeamMember member : members) {
            if (!member.getTid().equals(GroupProfilePresenter.getTeamId(presenter))) {
                // Returning at the first member of another team leaves later members unremoved,
                // while earlier ones are already removed.
                return;
            }
            GroupProfilePresenter.removeTeamMember(presenter, member.getAccount());
        }
    }
}
