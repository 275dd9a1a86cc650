/*
 * Sets the activity's isDialogJobWoring flag to false when run, and holds nothing else, so it can
 * be handed to any post or Handler call.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;

public class ClearDialogJobRunnable implements Runnable {
    public final BaseAppActivity activity;

    public ClearDialogJobRunnable(BaseAppActivity baseAppActivity) {
        activity = baseAppActivity;
    }

    @Override
    public void run() {
        activity.isDialogJobWoring = false;
    }
}
