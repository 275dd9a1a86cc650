package app.chat.presenter;

/**
 * Forwards to the owner's ContactPresenter with reason "onLoginSyncCompleted" and shouldReload
 * false.
 */
public class SyncCompleteRunnable implements Runnable {
    public final LoginSyncObserver owner;

    public SyncCompleteRunnable(LoginSyncObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ContactPresenter.notifyContactsChanged(owner.presenter, null, "onLoginSyncCompleted", false);
    }
}
