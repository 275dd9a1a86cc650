/*
 * Forwards team changes to the chat presenter, but only for the team it currently holds: a
 * matching updated team or removed team is handed to saveTeam.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class TeamDataObserver3 implements TeamDataChangedObserver {

    public final ChatPresenter sessionView;

    public TeamDataObserver3(ChatPresenter sessionView) {
        this.sessionView = sessionView;
    }

    @Override
    public void onUpdateTeams(List<Team> teams) {
        // Nothing happens while no team is held or the update list is null; only the first team
        // with the same id is saved.
        if (ChatPresenter.getTeamOf(sessionView) == null || teams == null) {
            return;
        }
        for (Team team : teams) {
            if (team.getId().equals(ChatPresenter.getTeamOf(sessionView).getId())) {
                sessionView.saveTeam(team);
                break;
            }
        }
    }

    @Override
    public void onRemoveTeam(Team team) {
        if (team == null || ChatPresenter.getTeamOf(sessionView) == null) {
            return;
        }
        if (team.getId().equals(ChatPresenter.getTeamOf(sessionView).getId())) {
            sessionView.saveTeam(team);
        }
    }
}
