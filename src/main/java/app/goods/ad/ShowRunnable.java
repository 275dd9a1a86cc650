package app.goods.ad;

// Run task: show the dialog held by the subscriber's request
public class ShowRunnable implements Runnable {
    public final PlatformLinkSubscriber subscriber;

    public ShowRunnable(PlatformLinkSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    /**
     * Reads request.dialog when the task runs, not when it is built.
     */
    @Override
    public void run() {
        subscriber.request.dialog.show();
    }
}
