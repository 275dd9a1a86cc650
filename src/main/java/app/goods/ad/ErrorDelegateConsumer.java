/*
 * Relays a failure from an upstream subscription to the wrapped emitter as its terminal error, so
 * the observable it feeds ends with that same throwable.
 */
package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ErrorDelegateConsumer implements Consumer<Throwable> { public final PddAuthSubscriber holder;
    public final ObservableEmitter emitter;

    public ErrorDelegateConsumer(PddAuthSubscriber holder, ObservableEmitter emitter) {
        this.holder = holder;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
