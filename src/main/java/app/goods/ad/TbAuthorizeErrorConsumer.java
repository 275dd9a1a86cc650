/*
 * Error consumer for TbAuthorizeObservable's request that forwards the Throwable unchanged to the
 * emitter, so a request failure ends that Observable with the same error.
 */
package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class TbAuthorizeErrorConsumer implements Consumer<Throwable> {

    public final TbAuthorizeObservable owner;

    public final ObservableEmitter emitter;

    public TbAuthorizeErrorConsumer(TbAuthorizeObservable owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
