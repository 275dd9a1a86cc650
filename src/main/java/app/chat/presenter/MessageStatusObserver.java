/*
 * Reacts to a message status change by finding the recent contact that holds the message, copying
 * the new status onto it and asking the view to redraw only that row, if a view is attached.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class MessageStatusObserver implements Observer<IMMessage> {

    public final RecentContactsPresenter presenter;

    public MessageStatusObserver(RecentContactsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(IMMessage msg) {
        int index = RecentContactsPresenter.triggerFindIndexByMessageId(presenter, msg.getUuid());
        // The range check rejects a negative index from the lookup as well as any index past the
        // end of the list.
        if (index >= 0 && index < RecentContactsPresenter.getContacts(presenter).size()) {
            RecentContact item = RecentContactsPresenter.getContacts(presenter).get(index);
            item.setMsgStatus(msg.getStatus());
            if (RecentContactsPresenter.getAttachedView(presenter) != null) {
                RecentContactsPresenter.getAttachedView(presenter).updateItem(index);
            }
        }
    }
}
