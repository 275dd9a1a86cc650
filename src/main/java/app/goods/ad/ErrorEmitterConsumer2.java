/*
 * Forwards any throwable to the held emitter's onError, which ends that observable with the error;
 * accept does not use the holder.
 */
package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ErrorEmitterConsumer2 implements Consumer<Throwable> {
    public final GoodsAuthSubscribe holder;
    public final ObservableEmitter emitter;

    public ErrorEmitterConsumer2(GoodsAuthSubscribe holder, ObservableEmitter emitter) {
        this.holder = holder;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
