/*
 * Error consumer for ShopAuthSource's request that passes the Throwable unchanged to the source's
 * emitter, ending that Observable with the same error.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ShopAuthErrorConsumer implements Consumer<Throwable> {

    public final ShopAuthSource owner;

    public final ObservableEmitter emitter;


    public ShopAuthErrorConsumer(ShopAuthSource owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        emitter.onError(throwable);
    }

}
