/*
 * Forwards every contact change event from the IM UI kit, whether friends are added, updated or
 * deleted or users enter or leave the blacklist, to one static status check on the presenter it
 * holds. The changed account lists are never read, so any such event triggers the same check.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;

import java.util.List;

public class BlackListObserver implements ContactChangedObserver {
    public final ContactListPresenter presenter;

    public BlackListObserver(ContactListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddedOrUpdatedFriends(List<String> accounts) {
        ContactListPresenter.checkFriendStatus(presenter);
    }

    @Override
    public void onDeletedFriends(List<String> accounts) {
        ContactListPresenter.checkFriendStatus(presenter);
    }

    @Override
    public void onAddUserToBlackList(List<String> account) {
        ContactListPresenter.checkFriendStatus(presenter);
    }

    @Override
    public void onRemoveUserFromBlackList(List<String> account) {
        ContactListPresenter.checkFriendStatus(presenter);
    }
}
