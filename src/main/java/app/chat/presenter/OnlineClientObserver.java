/*
 * Listens for NIM online-client updates and keeps a reference to a MessageListPresenter; onEvent
 * receives the client list and does nothing with it.
 */
package app.chat.presenter;

import app.chat.conversation.presenter.MessageListPresenter;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.List;

public class OnlineClientObserver implements Observer<List<OnlineClient>> {
    public final MessageListPresenter presenter;

    public OnlineClientObserver(MessageListPresenter messageListPresenter) {
        presenter = messageListPresenter;
    }

    @Override
    public void onEvent(List<OnlineClient> clients) {
    }
}
