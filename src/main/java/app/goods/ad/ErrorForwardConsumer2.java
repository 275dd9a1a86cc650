/*
 * Forwards any throwable it receives straight to the wrapped emitter's onError, ending that
 * observable with the original error instead of a value.
 */
package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ErrorForwardConsumer2 implements Consumer<Throwable> {
    public final TbAuthorizeSubscribe holder;
    public final ObservableEmitter emitter;
    public ErrorForwardConsumer2(TbAuthorizeSubscribe holder, ObservableEmitter emitter) {
        this.holder = holder;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
