/*
 * Forwards each Boolean it receives, unchanged, to the wrapped consumer, and anything that
 * consumer throws propagates out of accept.
 */
package app.goods.ad;

import io.reactivex.functions.Consumer;

public class DelegatingBooleanConsumer implements Consumer<Boolean> {
    public final GoodsAdHelper helper;
    public final Consumer consumer;

    public DelegatingBooleanConsumer(GoodsAdHelper helper, Consumer consumer) {
        this.helper = helper;
        this.consumer = consumer;
    }

    @Override
    public void accept(Boolean bool) throws Exception {
        this.consumer.accept(bool);
    }
}
