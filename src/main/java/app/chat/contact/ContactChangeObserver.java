/*
 * Forwards contact-list changes from the UI kit to a ContactFragment: each of the four callbacks
 * ignores the account list it receives and calls refreshMessages(false) on the fragment, so any
 * friend add, update, delete or blacklist change triggers the same refresh.
 */
package app.chat.contact;

import com.app.chat.ui.fragment.ContactFragment;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;

import java.util.List;

public class ContactChangeObserver implements ContactChangedObserver {

    public final ContactFragment fragment;

    public ContactChangeObserver(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddUserToBlackList(List<String> account) {
        fragment.  refreshMessages(false);
    }

    @Override
    public void onAddedOrUpdatedFriends(List<String> accounts) {
        fragment.  refreshMessages(false);
    }

    @Override
    public void onDeletedFriends(List<String> accounts) {
        fragment.  refreshMessages(false);
    }

    @Override
    public void onRemoveUserFromBlackList(List<String> account) {
        fragment.  refreshMessages(false);
    }
}
