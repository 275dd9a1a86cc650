/*
 * Refreshes the presenter's attached message list whenever message receipts arrive; the receipt
 * list itself is not read, and nothing happens while the presenter has no view.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;

import app.chat.conversation.presenter.MessageListPresenter;

import java.util.List;

public class MessageReceiptObserver implements Observer<List<MessageReceipt>> {
    public final MessageListPresenter this$0;

    @Override
    public void onEvent(List<MessageReceipt> list) {
        if ((MessageListPresenter.getAttachedView(this.this$0) != null)) {
            MessageListPresenter.getAttachedView(this.this$0).updateList();
        }
    }

    public MessageReceiptObserver(MessageListPresenter presenter) {
        this.this$0 = presenter;
    }
}
