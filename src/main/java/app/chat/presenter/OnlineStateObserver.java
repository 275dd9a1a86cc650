/*
 * Refreshes the message list view of the given MessageListPresenter on every online-state change,
 * ignoring which accounts changed. Nothing happens while no view is attached.
 */
package app.chat.presenter;

import app.chat.conversation.presenter.MessageListPresenter;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;

import java.util.Set;

public class OnlineStateObserver implements OnlineStateChangeObserver {
    public final MessageListPresenter presenter;

    public OnlineStateObserver(MessageListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onlineStateChange(Set<String> accounts) {
        if (MessageListPresenter.getAttachedView(presenter) != null) {
            MessageListPresenter.getAttachedView(presenter).updateList();
        }
    }
}
