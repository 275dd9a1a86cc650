/*
 * Forwards login sync status events to the view of a RecentContactsPresenter, dropping an event
 * when either the view or the status is null.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public class LoginSyncObserver implements Observer<LoginSyncStatus> {

    public final RecentContactsPresenter presenter;

    public LoginSyncObserver(RecentContactsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(LoginSyncStatus status) {
        // The view is looked up through getView on each event, so a null view at that moment makes
        // the event a no-op.
        if (RecentContactsPresenter.getView(presenter) != null && status != null) {
            RecentContactsPresenter.getView(presenter).updateSyncStatus(status);
        }
    }

}
