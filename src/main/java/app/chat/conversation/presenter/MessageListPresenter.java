/*
 * Ties the recent-conversation presenter to the IM service's observers for as long as it is
 * attached. Each observer is built once with this presenter, registered in initView and
 * unregistered in detachView. The mention map is shared with those observers through
 * getAitMessages, which hands out the live map and not a copy, so they change it in place.
 */
package app.chat.conversation.presenter;

import android.content.Context;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.chat.presenter.IncomingMessageObserver;
import app.chat.presenter.KickoutStatusObserver;
import app.chat.presenter.MessageReceiptObserver;
import app.chat.presenter.OnlineClientObserver;
import app.chat.presenter.OnlineStateObserver;
import app.chat.presenter.RecentContactDeleteObserver;
import app.chat.presenter.RecentContactsPresenter;

/**
 * The conversation list's presenter: the recent conversations, as the chat tab holds them, and
 * per session the received messages that @ the user (IncomingMessageObserver records them); it
 * also follows the login status, the deleted conversations and the contacts' online states.
 */
public class MessageListPresenter extends RecentContactsPresenter {
    private final Map<String, Set<IMMessage>> aitMessages = new HashMap<>();
    /**
     * Each observer is created once and kept in a final field, so the very same instance is passed
     * when registering and when unregistering. A new instance passed with false would leave the
     * registered one subscribed.
     */
    private final IncomingMessageObserver incomingObserver = new IncomingMessageObserver(this);
    private final MessageReceiptObserver receiptObserver = new MessageReceiptObserver(this);
    private final KickoutStatusObserver statusObserver = new KickoutStatusObserver(this);
    private final OnlineClientObserver clientsObserver = new OnlineClientObserver(this);
    private final OnlineStateObserver onlineStateObserver = new OnlineStateObserver(this);
    private final RecentContactDeleteObserver deleteObserver = new RecentContactDeleteObserver(this);

    public static Map<String, Set<IMMessage>> getAitMessages(MessageListPresenter p) {
        return p.aitMessages;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // Subscriptions start only after the base presenter's initView has run, so no event is
        // handled before that setup.
        observeMessages(true);
    }

    @Override
    public void detachView() {
        // Unsubscribing comes before super.detachView, so no observer callback runs against a
        // presenter that is already detached.
        observeMessages(false);
        super.detachView();
    }

    /**
     * A single flag drives all six subscriptions, so register and unregister stay symmetric. An
     * observer added to only one path would stay subscribed after detach.
     */
    private void observeMessages(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingObserver, register);
        service.observeMessageReceipt(receiptObserver, register);
        service.observeRecentContactDeleted(deleteObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, register);
        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateObserver, register);
    }
}
