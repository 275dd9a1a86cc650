/*
 * Carries a single free-text query from the view to the presenter. Results come back as a team or
 * account to open, a UserInfo list, or a call to searchNoExist.
 */
package app.chat.contract;

import com.frame.core.base.BaseContract;

import com.frame.core.entity.UserInfo;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface SearchContract extends BaseContract {
    interface SearchView extends BaseView {

        void toGroupProfileActivity(Team team);

        void toUserProfileActivity(String account);

        void onDataSearchResult(List<UserInfo> infoList);

        void searchNoExist();
    }

    interface SearchPresenter extends BasePresenter<SearchView> {
        void search(String info);
    }
}
