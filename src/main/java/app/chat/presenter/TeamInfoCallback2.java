/*
 * Handles the result of an SDK team lookup for the search screen. Each callback first checks the
 * presenter's view for null, so results arriving after detach are dropped.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamInfoCallback2 implements RequestCallback<Team> {


    public final SearchPresenter presenter;


    public TeamInfoCallback2(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onException(Throwable exception) {
        // An exception only hides loading, with no not-found notice.
        if (SearchPresenter.getView(presenter) != null) {
            SearchPresenter.getView(presenter).hideLoading();
        }
    }

    @Override
    public void onFailed(int code) {
        // A failure code, whatever its value, is shown as "not found" through searchNoExist.
        if (SearchPresenter.getView(presenter) != null) {
            SearchPresenter.getView(presenter).hideLoading();
            SearchPresenter.getView(presenter).searchNoExist();
        }
    }

    @Override
    public void onSuccess(Team param) {
        if (SearchPresenter.getView(presenter) != null) {
            SearchPresenter.getView(presenter).hideLoading();
            // Opens the group profile with the returned Team.
            SearchPresenter.getView(presenter).toGroupProfileActivity(param);
        }
    }
}
