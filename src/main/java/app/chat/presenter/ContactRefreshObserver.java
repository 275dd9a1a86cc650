/*
 * Listens for friend and blacklist changes from the NIM contact API. For each kind of change, it
 * asks the chat view to refresh its message list and ignores the list of changed accounts.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;

import java.util.List;

public class ContactRefreshObserver implements ContactChangedObserver {

    public final ChatPresenter presenter;

    public ContactRefreshObserver(ChatPresenter chatPresenter) {
        this.presenter = chatPresenter;
    }

    @Override
    public void onAddedOrUpdatedFriends(List<String> list) {
        // The view can be absent, so each of the four callbacks checks it for null before
        // refreshing.
        if (ChatPresenter.getView(presenter) != null) ChatPresenter.getView(presenter).refreshMessageList();
    }

    @Override
    public void onDeletedFriends(List<String> list) {
        if (ChatPresenter.getView(presenter) != null) ChatPresenter.getView(presenter).refreshMessageList();
    }

    @Override
    public void onAddUserToBlackList(List<String> list) {
        if (ChatPresenter.getView(presenter) != null) ChatPresenter.getView(presenter).refreshMessageList();
    }

    @Override
    public void onRemoveUserFromBlackList(List<String> list) {
        if (ChatPresenter.getView(presenter) != null) ChatPresenter.getView(presenter).refreshMessageList();
    }
}
