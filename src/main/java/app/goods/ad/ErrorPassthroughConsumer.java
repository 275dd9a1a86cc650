/*
 * Error callback for a subscribe call tied to the permission subscriber; any Throwable is passed
 * as is to the stored emitter, which ends that Observable with the error.
 */
package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

// Error passthrough: forward the Throwable to the emitter
public class ErrorPassthroughConsumer implements Consumer<Throwable> {
    public final PermissionSubscribe permissionSubscribe;
    public final ObservableEmitter emitter;

    public ErrorPassthroughConsumer(PermissionSubscribe permissionSubscribe, ObservableEmitter emitter) {
        this.permissionSubscribe = permissionSubscribe;
        this.emitter = emitter;
    }

    /**
     * No recovery or retry happens here; a single failure finishes the stream for every downstream
     * subscriber.
     */
    @Override
    public void accept(Throwable e) throws Exception {
        // Propagate error to emitter
        emitter.onError(e);
    }
}
