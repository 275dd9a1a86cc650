/*
 * Passes a looked-up team member to the member-management view only when the lookup succeeded and
 * returned a member. Failures and null results are ignored, and the code is not used.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamMemberCallback implements SimpleCallback<TeamMember> {

    public final TeamMemberManagePresenter presenter;

    public TeamMemberCallback(TeamMemberManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean success, TeamMember result, int code) {
        if (success && (result != null)) {
            TeamMemberManagePresenter.getView(presenter).showMember(result);
        }
    }
}
