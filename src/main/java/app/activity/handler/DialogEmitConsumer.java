/*
 * Turns a Boolean callback into an observable event: whatever value arrives, the stored emitter
 * receives true.
 */
package app.activity.handler;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class DialogEmitConsumer implements Consumer<Boolean> {

    public final ShowUpdateCheckSubscriber holder;
    public final ObservableEmitter emitter;

    public DialogEmitConsumer(ShowUpdateCheckSubscriber holder, ObservableEmitter emitter) {

        this.holder = holder;
        this.emitter = emitter;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // The incoming value is ignored, so a false result also emits true.
        emitter.onNext(true);
    }
}
