/*
 * Handles the team-links response for ChatPresenter: it first starts the presenter's service load,
 * then shows the links on the view when the response is OK, or the response message as a toast
 * otherwise.
 */
package app.chat.presenter;

import com.frame.core.http.bean.BaseResponse;
import com.netease.nim.uikit.business.session.adapter.bean.TeamLinkEntity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class TeamLinkConsumer implements Consumer<BaseResponse<List<TeamLinkEntity>>> {

    public final ChatPresenter presenter;

    public TeamLinkConsumer(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseResponse<List<TeamLinkEntity>> result) throws Exception {
        // Runs before the result is checked, so the service load starts whether or not the links
        // request succeeded.
        ChatPresenter.callLoadServices(presenter);
        if (result.isOk()) {
            // Both branches skip the view when the presenter has none attached.
            if (ChatPresenter.getViewOf(presenter) != null) {
                ChatPresenter.getViewOf(presenter).showLinks(result.getData());
            }
        } else {
            if (ChatPresenter.getViewOf(presenter) != null) {
                ChatPresenter.getViewOf(presenter).showToast(result.getMessage());
            }
        }
    }
}
