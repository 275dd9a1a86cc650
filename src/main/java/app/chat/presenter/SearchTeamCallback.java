/*
 * Handles the result of an SDK team lookup for JoinTeamPresenter. Each outcome first checks that a
 * view is still attached. Success hides loading and passes the team to the view. A failure code
 * shows a fixed toast, and an exception only hides loading.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

public class SearchTeamCallback implements RequestCallback<Team> {
    public final JoinTeamPresenter presenter;

    public SearchTeamCallback(JoinTeamPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Team team) {
        if (null != JoinTeamPresenter.getView(presenter)) {
            JoinTeamPresenter.getView(presenter).hideLoading();
            JoinTeamPresenter.getView(presenter).setTeam(team);

        }
    }

    @Override
    public void onFailed(int code) {
        if (null != JoinTeamPresenter.getView(presenter)) {
            JoinTeamPresenter.getView(presenter).hideLoading();
            JoinTeamPresenter.getView(presenter).showToast("群信息异常");
        }
    }

    @Override
    public void onException(Throwable exception) {
        if (null != JoinTeamPresenter.getView(presenter)) {
            JoinTeamPresenter.getView(presenter).hideLoading();
        }
    }
}
