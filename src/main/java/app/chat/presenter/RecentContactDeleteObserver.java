/*
 * Keeps the presenter's recent-contact list in step with deletions: a non-null event removes the
 * first entry with the same contact id and session type, a null event clears the whole list, and
 * either change asks the presenter to show loading.
 */
package app.chat.presenter;

import app.chat.conversation.presenter.MessageListPresenter;
import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentContactDeleteObserver implements Observer<RecentContact> {

    public final MessageListPresenter presenter;

    public RecentContactDeleteObserver(MessageListPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onEvent(RecentContact obj) {
        if (obj != null) {
            RecentContact recent = null;
            for (RecentContact item : MessageListPresenter.getContacts(presenter)) {
                if (TextUtils.equals(item.getContactId(), obj.getContactId()) && item.getSessionType() == obj.getSessionType()) {
                    recent = item;
                    break;
                }
            }

            // When nothing matches, the list is untouched and no loading is shown.
            if (recent != null) {
                MessageListPresenter.getContacts(presenter).remove(recent);
                presenter.showLoading(true);
            }
        } else {
            MessageListPresenter.getContacts(presenter).clear();
            presenter.showLoading(true);
        }
    }
}
