/*
 * Turns the result of a team join request into view updates reached through
 * JoinTeamPresenter.getView. Every handler reads the view afresh and does nothing when it is null,
 * so a result that arrives after the view is gone is dropped.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 入群回调
 */

public class JoinTeamCallback implements RequestCallback<Team> {
    public final JoinTeamPresenter presenter;

    public JoinTeamCallback(JoinTeamPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Team team) {
        if(JoinTeamPresenter.getView(presenter)!=null) {

            JoinTeamPresenter.getView(presenter).hideLoading();
            // The view learns that the user is now a member before it receives the returned team.
            JoinTeamPresenter.getView(presenter).setIsMyTeam(true);
            JoinTeamPresenter.getView(presenter).showToast(R.string.join_into_success);
            JoinTeamPresenter.getView(presenter).setTeam(team);
        }
    }

    @Override
    public void onFailed(int code) {
        if(JoinTeamPresenter.getView(presenter)!=null)
                {
                    JoinTeamPresenter.getView(presenter).hideLoading();
            // Codes 808, 809, 806 and 802 each pick their own string resource. Every other code
            // falls back to the generic retry-later text.
            if (code == 808) {
                JoinTeamPresenter.getView(presenter).showToast(R.string.apply_success_wait_for_verify);
            } else if (code == 809) {
                JoinTeamPresenter.getView(presenter).showToast(R.string.team_already_in);
            } else if (code == 806) {
                JoinTeamPresenter.getView(presenter).showToast(R.string.team_number_limit);
            } else if(code==802){
                JoinTeamPresenter.getView(presenter).showToast(R.string.team_enaccess);
            }else {
                JoinTeamPresenter.getView(presenter).showToast(R.string.apply_exception_plz_retry_later);
        }
    }}

    @Override
    public void onException(Throwable e) {
        // An exception shows only the retry-later toast. The null check guards just the single
        // statement below it.
        if(JoinTeamPresenter.getView(presenter)!=null)
        JoinTeamPresenter.getView(presenter).showToast(R.string.apply_exception_plz_retry_later);
    }
}
