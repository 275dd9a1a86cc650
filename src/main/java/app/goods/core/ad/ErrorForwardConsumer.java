/*
 * Turns an error message string into a Throwable and ends the stream of the task owner's emitter
 * with it.
 */
package app.goods.core.ad;

import app.goods.ad.*;
import io.reactivex.functions.Consumer;

/**
 * <p>响应请求错误message转发<p/>
 *
 */
public class ErrorForwardConsumer implements Consumer<String> {

    public final CouponOpenTask task;

    public ErrorForwardConsumer(CouponOpenTask task) {
        this.task = task;
    }

    @Override
    public void accept(String s) throws Exception {
        // The string becomes the Throwable's message, so downstream handlers read it back with
        // getMessage().
        task.owner.emitter.onError(new Throwable(s));
    }
}
