package app.chat.listener;

import com.app.chat.ui.P2PChatActivity;

/** Ends the peer's "typing" notice: the title goes back to the peer's name. */
public class TypingRunnable implements Runnable {
    public final P2PChatActivity activity;

    public TypingRunnable(P2PChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mPresenter.refresh();
    }
}
