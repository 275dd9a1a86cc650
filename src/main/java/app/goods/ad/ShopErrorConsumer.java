/*
 * Failure handler for the authorization URL request in AuthorizedShopSource, passing the throwable
 * to that source's emitter so the Shop stream terminates with it.
 */
package app.goods.ad;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ShopErrorConsumer implements Consumer<Throwable> {
    public final AuthorizedShopSource owner;
    public final ObservableEmitter emitter;

    public ShopErrorConsumer(AuthorizedShopSource owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }
}
