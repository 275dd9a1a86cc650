/*
 * Routes a throwable into the stored emitter's onError, so a failed inner request terminates the
 * Observable being built, and that emitter then accepts no further items.
 */
package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ErrorEmitterConsumer implements Consumer<Throwable> {
    public final VeAuthorizeSubscribe parent; public final ObservableEmitter emitter;
    public ErrorEmitterConsumer(VeAuthorizeSubscribe parent, ObservableEmitter emitter) {this.parent = parent; this.emitter = emitter;}

    @Override public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
