package app.chat.im.contract;

import com.frame.core.base.BaseContract;

/**
 * The profile text edit page's contract: the view holds the typed text, the text it started from,
 * the account it is for and its type (1 a friend's alias, 2 a direct friend add, 3 the user's own
 * team nickname, 4 another member's); the presenter acts on it.
 */
public interface DialogTimesErrorConsumer extends BaseContract {

    interface View2 extends BaseView {
        String getContent();

        String getOriginalContent();

        String getAccount();

        String getMemberAccount();

        int getType();

        /** The nickname was changed. */
        void refreshNick();
    }

    interface Presenter extends BasePresenter<View2> {
        void handleAction();
    }
}
