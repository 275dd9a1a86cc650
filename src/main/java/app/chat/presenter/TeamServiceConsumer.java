/*
 * Handles the team-services response for ChatPresenter: it first calls updateTeam2 on the
 * presenter, then shows the services on the view when the response is OK, or the response message
 * as a toast otherwise.
 */
package app.chat.presenter;

import com.frame.core.http.bean.BaseResponse;
import com.netease.nim.uikit.business.session.adapter.bean.TeamServiceEntity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class TeamServiceConsumer implements Consumer<BaseResponse<List<TeamServiceEntity>>> {

    public final ChatPresenter presenter;

    public TeamServiceConsumer(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseResponse<List<TeamServiceEntity>> result) throws Exception {
        // Called before the result is checked, so it runs on failed responses too.
        presenter.updateTeam2();
        if (result.isOk()) {
            // Both branches skip the view when the presenter has none attached.
            if (ChatPresenter.getViewOf(presenter) != null) {
                ChatPresenter.getViewOf(presenter).showServices(result.getData());
            }
        } else {
            if (ChatPresenter.getViewOf(presenter) != null) {
                ChatPresenter.getViewOf(presenter).showToast(result.getMessage());
            }
        }
    }
}
