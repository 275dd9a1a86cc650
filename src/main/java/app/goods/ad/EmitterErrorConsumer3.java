/*
 * Error callback for an Rx subscribe call that hands any Throwable unchanged to the stored
 * emitter, so the outer Observable ends with the same failure.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class EmitterErrorConsumer3
        implements Consumer<Throwable> {
    public final PromotionUrlSource urlSource;
    public final ObservableEmitter emitter;

    public EmitterErrorConsumer3(PromotionUrlSource urlSource, ObservableEmitter emitter) {
        this.urlSource = urlSource;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // onError is terminal, so no later onNext on this emitter reaches subscribers.
        this.emitter.onError(e);
    }
}
