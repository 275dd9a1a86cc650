/*
 * Receives a message from an RxJava stream and, on the activity's UI thread, hides the marquee
 * view and shows the message as a short toast.
 */
package app.activity.handler;

import android.app.Activity;

import com.frame.common.widget.MarqueeTextView;

import io.reactivex.functions.Consumer;

public class MarqueeTextConsumer implements Consumer<String> {
    public final BaseActivityPresenter presenter;
    public final Activity activity;
    public final MarqueeTextView marqueeView;

    public MarqueeTextConsumer(BaseActivityPresenter basePresenter, Activity activity, MarqueeTextView marqueeTextView) {
        this.presenter = basePresenter;
        this.activity = activity;
        this.marqueeView = marqueeTextView;
    }

    @Override
    public void accept(String message) throws Exception {
        // View changes must run on the main thread; runOnUiThread runs the ToastRunnable at once
        // if already there, otherwise it posts it.
        this.activity.runOnUiThread(new ToastRunnable(this, message));
    }
}
