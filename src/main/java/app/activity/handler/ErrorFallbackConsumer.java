/*
 * Error handler for a failed stream: it first passes true to the wrapped consumer so that step
 * still gets a value, then prints the error.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;

import io.reactivex.functions.Consumer;

public class ErrorFallbackConsumer implements Consumer<Throwable> {
    public final BaseAppActivity activity;
    public final Consumer consumer;

    public ErrorFallbackConsumer(BaseAppActivity baseAppActivity, Consumer consumer) {
        this.activity = baseAppActivity;
        this.consumer = consumer;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        // The fallback call is guarded, so an exception from the wrapped consumer is printed and
        // the original error is still printed afterwards.
        try {
            this.consumer.accept(Boolean.valueOf(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        th.printStackTrace();
    }
}
