/*
 * Refreshes a RecentContactsPresenter's list whenever teams are updated, skipping the refresh when
 * the presenter has no view; team removal triggers nothing.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class TeamDataObserver implements TeamDataChangedObserver {

    public final RecentContactsPresenter presenter;

    public TeamDataObserver(RecentContactsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUpdateTeams(List<Team> teams) {
        // Only the whole list is refreshed; the updated teams themselves are not passed on.
        if (RecentContactsPresenter.getView(presenter) != null) {
            RecentContactsPresenter.getView(presenter).updateList();
        }
    }

    @Override
    public void onRemoveTeam(Team team) {
    }

}
