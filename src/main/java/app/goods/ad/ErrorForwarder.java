/*
 * Error consumer that forwards any throwable to the stored ObservableEmitter, so a failure in an
 * inner request ends the outer Observable with that same error.
 */
package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ErrorForwarder implements Consumer<Throwable> {
    public final TbAuthorizeSubscriber subscriber;
    public final ObservableEmitter emitter;

    public ErrorForwarder(TbAuthorizeSubscriber tbAuthorizeSubscriber, ObservableEmitter observableEmitter) {
        this.subscriber = tbAuthorizeSubscriber;
        this.emitter = observableEmitter;
    }

    @Override
    public void accept(Throwable th) throws Exception {
        this.emitter.onError(th);
    }
}
