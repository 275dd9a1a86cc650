/*
 * Receives the team tab list response for ChatPresenter. It first triggers the team link load
 * whatever the outcome. On an ok response it then applies the tabs for the presenter's current
 * teamId, passing false where broadcast updates pass true.
 */
package app.chat.presenter;

import com.app.chat.entity.TeamTabInfoEntity;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TeamTabConsumer implements Consumer<BaseResponse<List<TeamTabInfoEntity>>> {
    public final ChatPresenter presenter;

    @Override
    public void accept(BaseResponse<List<TeamTabInfoEntity>> response) throws Exception {
        // Runs before the ok check, so the link load happens even when the tab request reports
        // failure.
        ChatPresenter.callLoadTeamLink(this.presenter);
        if (response.isOk()) {
            if (!CollectionUtils.isEmpty(response.getData())) {
                ChatPresenter.callApplyTabs(this.presenter, this.presenter.teamId, response.getData(), false);
            } else {
                // A null or empty result is replaced by an empty list rather than skipped, so the
                // presenter is still called when the team has no tabs.
                ChatPresenter.callApplyTabs(this.presenter, this.presenter.teamId, new ArrayList(), false);
            }
        }


    }

    public TeamTabConsumer(ChatPresenter presenter) {
        this.presenter = presenter;
    }
}
