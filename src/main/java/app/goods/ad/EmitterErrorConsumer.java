/*
 * Passes each received throwable unchanged to the stored emitter's onError, so the observable it
 * serves ends with that same error; the owner is held but not read.
 */
package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class EmitterErrorConsumer implements Consumer<Throwable> {
    public final GoodsChainSource owner;
    public final ObservableEmitter emitter;

    public EmitterErrorConsumer(GoodsChainSource owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
