/*
 * Error callback for a subscribe call made on behalf of the record subscriber; it relays the
 * failure unchanged to the stored emitter so the outer Observable terminates with it.
 */
package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

// Throwable error handler that forwards to emitter.onError
public class EmitterErrorForwarder implements Consumer<Throwable> {
    public final ObservableEmitter emitter;
    public final PddRecordSubscribe recordSubscribe;

    public EmitterErrorForwarder(PddRecordSubscribe recordSubscribe, ObservableEmitter emitter) {
        this.recordSubscribe = recordSubscribe;
        this.emitter = emitter;
    }

    /**
     * The Throwable is not wrapped, so downstream sees the original type and message.
     */
    @Override
    public void accept(Throwable e) throws Exception {
        // Forward error to emitter
        emitter.onError(e);
    }
}
