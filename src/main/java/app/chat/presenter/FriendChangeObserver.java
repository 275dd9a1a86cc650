/*
 * Makes the session settings presenter recheck friendship whenever the IM UI kit reports friends
 * added, updated or deleted, or users added to or removed from the blacklist. The account lists
 * are never read, so every such change triggers the same check.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;

import java.util.List;

public class FriendChangeObserver implements ContactChangedObserver {
    public final SessionSettingPresenter presenter;

    public FriendChangeObserver(SessionSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddedOrUpdatedFriends(List<String> accounts) {
        presenter.checkIsFriend();
    }

    @Override
    public void onDeletedFriends(List<String> accounts) {
        presenter.checkIsFriend();
    }

    @Override
    public void onAddUserToBlackList(List<String> account) {
        presenter.checkIsFriend();
    }

    @Override
    public void onRemoveUserFromBlackList(List<String> account) {
        presenter.checkIsFriend();
    }
}
