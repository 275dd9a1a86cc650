package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ErrorEmitterConsumer2 implements Consumer<Throwable> {
    public final EmitterHolder holder;
    public final ObservableEmitter emitter;

    public ErrorEmitterConsumer2(EmitterHolder holder, ObservableEmitter emitter) {
        this.holder = holder;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Any error ends this emitter's observable.
        emitter.onError(throwable);
    }
}
