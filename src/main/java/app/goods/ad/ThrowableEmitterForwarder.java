/*
 * Error callback that forwards any Throwable unchanged to the stored emitter, so the outer
 * Observable terminates with that failure.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

// Simple error-forwarding consumer
public class ThrowableEmitterForwarder implements Consumer<Throwable> {
    public final GoodsAuthSource authSource;
    public final ObservableEmitter emitter;

    public ThrowableEmitterForwarder(GoodsAuthSource authSource, ObservableEmitter emitter) {
        this.authSource = authSource;
        this.emitter = emitter;
    }

    /**
     * Calling onError ends the emitter, so nothing this subscriber emits afterwards reaches
     * subscribers.
     */
    @Override
    public void accept(Throwable e) throws Exception {
        // Forward exception to downstream emitter
        this.emitter.onError(e);
    }
}
