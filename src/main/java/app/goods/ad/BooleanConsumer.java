/*
 * Passes each Boolean it receives straight to the wrapped callback; accept does not use the stored
 * helper.
 */
package app.goods.ad;

import io.reactivex.functions.Consumer;

public class BooleanConsumer implements Consumer<Boolean> {
    public BooleanConsumer(GoodsAdHelper context, Consumer callback) {
        this.context = context;
        this.callback = callback;
    }

    public final GoodsAdHelper context;
    public final Consumer callback;

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        callback.accept(aBoolean);
    }
}
