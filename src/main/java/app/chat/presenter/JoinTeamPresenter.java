/*
 * Joins a team by id on behalf of the view set through attachView. updateTeamName asks the app's
 * HTTP service to join. A response code of 0400010 falls back to an IM SDK application handled by
 * JoinTeamCallback, and any other response updates the view directly. updateTeamIntro searches for
 * a team by the given text and passes the result to SearchTeamCallback. Neither method renames or
 * edits a team.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.frame.common.base.BaseAppPresenter;
import com.frame.core.entity.TeamEntity;
import com.frame.core.http.bean.BaseResponse;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;

import org.jetbrains.annotations.Nullable;

import app.chat.contract.TeamSettingContract;

public class JoinTeamPresenter extends BaseAppPresenter implements TeamSettingContract.TeamSettingPresenter {

    public TeamSettingContract.View2 view;

    /**
     * Static accessor so callback classes can reach the view; it returns null after detachView.
     */
    public static TeamSettingContract.View2 getView(JoinTeamPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void updateTeamName(String teamId) {
        view.showLoading(R.string.applying_group);
        TeamEntity.param par = new TeamEntity.param();
        par.setTid(teamId);
        par.setMsg("");
        startTask(ChatApp.getInstance().getService().joinTeamByUser(par)
                , (BaseResponse response) -> {
                    // The result can arrive after detachView, so each view use is null-checked.
                    // The fallback application still runs when no view is attached.
                    if (view != null) {
                        view.hideLoading();
                    }
                    String code = response.getCode();
                    // this code sends the join request through the IM team service instead
                    if (code.equals("0400010")) {
                        applyJoinTeam2(teamId);
                    } else {
                        if (view != null) {
                            // On success the view is told the team is now the user's own before
                            // the toast shows. On failure the server's message is shown.
                            if (response.isOk()) {
                                view.setIsMyTeam(true);
                                view.showToast(R.string.join_into_success);
                            } else {
                                view.showToast(response.getMessage());
                            }
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.hideLoading();
                        view.showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Sends the application with a null message; JoinTeamCallback handles the outcome.
     */
    private void applyJoinTeam2(String teamId) {
        NIMClient.getService(TeamService.class).applyJoinTeam(teamId, null)
                .setCallback(new JoinTeamCallback(this));
    }

    @Override
    public void attachView(TeamSettingContract.View2 view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void updateTeamIntro(@Nullable String content) {
        // content may be null and is passed unchanged as the search key.
        NIMClient.getService(TeamService.class).searchTeam(content).setCallback(new SearchTeamCallback(this));
    }
}
