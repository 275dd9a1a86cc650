package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class EmitterErrorConsumer2 implements Consumer<Throwable> {
    public final GoodsDetailSubscriber owner;
    public final ObservableEmitter emitter;

    public EmitterErrorConsumer2(GoodsDetailSubscriber owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // Ends the outer stream with the original throwable, unchanged.
        emitter.onError(e);
    }
}
