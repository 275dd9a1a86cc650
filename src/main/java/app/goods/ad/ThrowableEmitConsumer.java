/*
 * Hands every throwable it receives to the wrapped emitter's onError, so the observable built on
 * that emitter ends with the same error.
 */
package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ThrowableEmitConsumer implements Consumer<Throwable> {
    public final PermissionSubscribe holder;
    public final ObservableEmitter emitter;
    public ThrowableEmitConsumer(PermissionSubscribe holder, ObservableEmitter emitter) {
        this.holder = holder;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
