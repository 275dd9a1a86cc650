/*
 * Turns an error into a normal item: when the stream fails, the source's current actEntity is
 * emitted through the emitter instead of the error, so subscribers still get a value.
 */
package app.chat.presenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ErrorFallbackConsumer implements Consumer<Throwable> {

    public final TeamClockFlow source;
    public final ObservableEmitter emitter;

    public ErrorFallbackConsumer(TeamClockFlow source, ObservableEmitter emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onNext(source.actEntity);
    }
}
