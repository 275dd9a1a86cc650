/*
 * After login data sync completes, sends the contact presenter a change notice with a null list,
 * reason "onLoginSyncCompleted" and shouldReload false.
 */
package app.chat.presenter;

public class SyncCompleteRunnable implements Runnable {
    public final DelayedRefreshObserver owner;

    public SyncCompleteRunnable(DelayedRefreshObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ContactPresenter.notifyContactsChanged(owner.contactPresenter, null, "onLoginSyncCompleted", false);
    }
}
