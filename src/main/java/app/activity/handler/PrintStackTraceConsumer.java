/*
 * Error handler for Rx subscriptions that prints the throwable's stack trace and does nothing
 * else. The activity it is given is only stored.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;

import io.reactivex.functions.Consumer;

public class PrintStackTraceConsumer implements Consumer<Throwable> {
    public final BaseAppActivity activity;

    public PrintStackTraceConsumer(BaseAppActivity baseAppActivity) {
        activity = baseAppActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
