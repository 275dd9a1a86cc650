/*
 * Turns any error into a null value for the wrapped consumer, so a failure looks like an empty
 * result.
 */
package app.goods.ad;

import io.reactivex.functions.Consumer;

public class ResultNullConsumer implements Consumer<Throwable> {

    public final GoodsAdHelper owner;
    public final Consumer consumer;

    public ResultNullConsumer(GoodsAdHelper goodsAdHelper, Consumer consumer) {
        this.owner = goodsAdHelper;
        this.consumer = consumer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The throwable and its message are dropped.
        consumer.accept(null);
    }
}
