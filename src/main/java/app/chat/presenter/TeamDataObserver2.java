/*
 * Keeps a GroupProfilePresenter in step with team changes pushed by the NIM UI kit. On an update
 * it looks for the team whose id equals GroupProfilePresenter.getTeam(activity), stores it and
 * then resyncs members. On removal of that same team it drops the team and finishes the view.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class TeamDataObserver2 implements TeamDataChangedObserver {
    public final GroupProfilePresenter activity;

    public TeamDataObserver2(GroupProfilePresenter activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateTeams(List<Team> teams) {
        // Stops at the first matching team; teams with other ids are ignored.
        for (Team t : teams) {
            if (t.getId().equals(GroupProfilePresenter.getTeam(activity))) {
                GroupProfilePresenter.updateTeam(activity, t);
                GroupProfilePresenter.syncMembers(activity);
                break;
            }
        }
    }

    @Override
    public void onRemoveTeam(Team team) {
        // Removing the shown team drops it from the presenter and closes the screen.
        if (team.getId().equals(GroupProfilePresenter.getTeam(activity))) {
            GroupProfilePresenter.removeTeam(activity, team);
            GroupProfilePresenter.getView(activity).finishActivity();
        }
    }
}
