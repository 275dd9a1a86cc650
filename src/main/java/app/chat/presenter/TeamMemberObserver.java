/*
 * Refreshes the RecentContactsPresenter's list when team member data is updated, provided a view
 * is attached.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamMemberObserver implements TeamMemberDataChangedObserver{
    public final RecentContactsPresenter presenter;

    public TeamMemberObserver(RecentContactsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUpdateTeamMember(List<TeamMember> members) {
        // The changed members are not inspected, so any update reloads the whole list. The null
        // check guards only the line below it.
        if(RecentContactsPresenter.getAttachedView(presenter)!=null)
        RecentContactsPresenter.getAttachedView(presenter).updateList();
    }

    @Override
    public void onRemoveTeamMember(List<TeamMember> members) {

    }
}
