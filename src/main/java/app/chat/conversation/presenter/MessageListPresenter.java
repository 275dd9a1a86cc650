package app.chat.conversation.presenter;

import app.chat.presenter.RecentContactsPresenter;

/** The conversation list's presenter: the recent conversations, as the chat tab holds them. */
public class MessageListPresenter extends RecentContactsPresenter {
}
