/*
 * Asks the group profile view to refresh its team activity entry whenever user info changes,
 * whichever accounts are listed.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.user.UserInfoObserver;

import java.util.List;

public class UserInfoChangeObserver implements UserInfoObserver {

    public final GroupProfilePresenter presenter;

    public UserInfoChangeObserver(GroupProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserInfoChanged(List<String> accounts) {
        GroupProfilePresenter.getView(presenter).refreshTeamActivityEntry();
    }
}
