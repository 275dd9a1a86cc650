/*
 * Forwards a failure from a PddShopSubscribe request to that subscriber's emitter, which ends its
 * stream with the same throwable.
 */
package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class PddShopErrorConsumer implements Consumer<Throwable> {

    public final PddShopSubscribe owner;
    public final ObservableEmitter emitter;

    public PddShopErrorConsumer(PddShopSubscribe pddShopSubscribe, ObservableEmitter emitter) {
        this.owner = pddShopSubscribe;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
