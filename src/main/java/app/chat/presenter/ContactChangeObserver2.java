/*
 * Relays four contact-change events (blacklist add, blacklist remove, friend add or update, friend
 * delete) to ContactPresenter.notifyContactsChanged. Each call passes the held presenter, the
 * affected account list, the event's name as a string, and true.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;

import java.util.List;

public class ContactChangeObserver2 implements ContactChangedObserver {

    /**
     * The presenter is fixed at construction and passed to every notification.
     */
    public final ContactPresenter presenter;

    public ContactChangeObserver2(ContactPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddUserToBlackList(List<String> account) {
        ContactPresenter.notifyContactsChanged(presenter, account, "onAddUserToBlackList", true);
    }

    @Override
    public void onAddedOrUpdatedFriends(List<String> account) {
        ContactPresenter.notifyContactsChanged(presenter, account, "onAddedOrUpdatedFriends", true);
    }

    @Override
    public void onDeletedFriends(List<String> account) {
        ContactPresenter.notifyContactsChanged(presenter, account, "onDeletedFriends", true);
    }

    @Override
    public void onRemoveUserFromBlackList(List<String> account) {
        ContactPresenter.notifyContactsChanged(presenter, account, "onRemoveUserFromBlackList", true);
    }

}
