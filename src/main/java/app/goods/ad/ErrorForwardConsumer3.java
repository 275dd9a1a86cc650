/*
 * Error handler for an inner subscription that passes the throwable to the outer emitter, so the
 * outer Observable ends with the same error instead of RxJava treating it as unhandled.
 */
package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ErrorForwardConsumer3 implements Consumer<Throwable> {
    public final ShopChainSubscribe source;
    public final ObservableEmitter emitter;

    public ErrorForwardConsumer3(ShopChainSubscribe source,
                                 ObservableEmitter emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
