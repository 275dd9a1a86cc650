/*
 * Reloads the GroupListFragment adapter with load(true) whenever the UI kit reports a team removed
 * or teams updated. The team arguments are ignored, so every change triggers a full reload rather
 * than a targeted update.
 */
package app.chat.contact;

import com.app.chat.ui.fragment.GroupListFragment;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class GroupTeamObserver  implements TeamDataChangedObserver{

    public final GroupListFragment fragment;

    public GroupTeamObserver(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRemoveTeam(Team team) {
        GroupListFragment.getAdapter(fragment).load(true);
    }

    @Override
    public void onUpdateTeams(List<Team> teams) {
        GroupListFragment.getAdapter(fragment).load(true);
    }
}
