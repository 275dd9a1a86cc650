/*
 * Receives recent-contact updates from the SDK. It drops entries whose contact id equals the
 * logged-in account from DemoCache, then passes the list to the presenter's merge step.
 */
package app.chat.presenter;

import android.text.TextUtils;

import com.app.chat.nim.DemoCache;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class RecentContactsObserver implements Observer<List<RecentContact>> {

    public final RecentContactsPresenter presenter;


    public RecentContactsObserver(RecentContactsPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void onEvent(List<RecentContact> messages) {

        for (int i = 0; i < messages.size(); i++) {
            // Removal needs both the contact id and the cached account to be non-empty and equal.
            // The list passed in is changed in place.
            if (!TextUtils.isEmpty(messages.get(i).getContactId()) && !TextUtils.isEmpty(DemoCache.getAccount()) && DemoCache.getAccount().equals(messages.get(i).getContactId())) {
                messages.remove(i);
            }
        }
        // Merging always happens, even if every entry was removed.
        RecentContactsPresenter.triggerMergeRecentContacts(presenter, messages);
    }
}
