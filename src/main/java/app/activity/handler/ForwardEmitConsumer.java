/*
 * Forwards any Boolean event as true to the emitter held by the given ClipboardSearchRunnable.
 */
package app.activity.handler;

import io.reactivex.functions.Consumer;

public class ForwardEmitConsumer implements Consumer<Boolean> {

    public final ClipboardSearchRunnable holder;

    public ForwardEmitConsumer(ClipboardSearchRunnable holder) {

        this.holder = holder;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // The emitter is read from holder at call time.
        holder.emitter.onNext(true);
    }
}
