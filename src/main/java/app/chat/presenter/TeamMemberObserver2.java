/*
 * Reacts to NIM team member updates for the chat presenter's current team. If the signed-in
 * account from DemoCache is among the updated members, that member is stored and the presenter
 * reapplies extension, customer flags, team time and mute state, then returns. Otherwise the
 * message list is refreshed when a view is attached. Removals are ignored.
 */
package app.chat.presenter;

import com.app.chat.nim.DemoCache;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamMemberObserver2 implements TeamMemberDataChangedObserver {
    public final ChatPresenter activity;

    public TeamMemberObserver2(ChatPresenter activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateTeamMember(List<TeamMember> members) {
        // With no current team there is nothing to match, and getTeamOf is dereferenced inside the
        // loop.
        if (ChatPresenter.getTeamOf(activity) == null) return;

        for (TeamMember m : members) {
            // A member from another team is skipped.
            if (!m.getTid().equals(ChatPresenter.getTeamOf(activity).getId())) {
                continue;
            }

            if (m.getAccount().equals(DemoCache.getAccount())) {
                // Stored first because the calls after it read the member back through
                // getTeamMember.
                ChatPresenter.setTeamMember(activity, m);
                activity.applyExtension();
                activity.applyCustomerFlags(ChatPresenter.getTeamMember(activity));
                ChatPresenter.callApplyTeamTime(activity, ChatPresenter.getTeamMember(activity));
                ChatPresenter.callUpdateMuteState(activity);
                return;
            }
        }
        if (ChatPresenter.getView(activity) != null) {
            ChatPresenter.getView(activity).refreshMessageList();
        }
    }

    @Override
    public void onRemoveTeamMember(List<TeamMember> members) {
    }
}
