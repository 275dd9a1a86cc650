package app.chat.presenter;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * The answer to ChatPresenter's fetch of a team the cache does not hold: the team is kept as the
 * cached one would be, and the title shows its name and member count.
 */
public class TeamInfoCallback implements SimpleCallback<Team> {
    public final ChatPresenter presenter;

    public TeamInfoCallback(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean success, Team team, int code) {
        if (!success || team == null) {
            return;
        }
        presenter.saveTeam(team);
        if (ChatPresenter.getViewOf(presenter) != null) {
            ChatPresenter.getViewOf(presenter).showLinkUrl(team.getName() + "(" + team.getMemberCount() + ")");
        }
    }
}
