/*
 * Reacts to an SDK event by posting a SyncCompleteRunnable 50 ms later, handing it this observer
 * so it can reach the stored ContactPresenter.
 */
package app.chat.presenter;

import android.os.Handler;

import com.netease.nimlib.sdk.Observer;

public class DelayedRefreshObserver implements Observer<Void> {

    public final ContactPresenter contactPresenter;

    public DelayedRefreshObserver(ContactPresenter contactPresenter) {
        this.contactPresenter = contactPresenter;
    }

    @Override
    public void onEvent(Void v) {

        // The no-argument Handler binds to the calling thread's Looper, so onEvent must run on a
        // thread that has one.
        new Handler().postDelayed(new SyncCompleteRunnable(this), 50);
    }
}
