/*
 * Adapts an error handler to one that takes plain values by passing on only the throwable's
 * message string.
 */
package app.goods.ad;

import io.reactivex.functions.Consumer;

public class ErrorMessageConsumer implements Consumer<Throwable> {

    public final GoodsAdHelper owner;
    public final Consumer consumer;

    public ErrorMessageConsumer(GoodsAdHelper goodsAdHelper, Consumer consumer) {
        this.owner = goodsAdHelper;
        this.consumer = consumer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // getMessage can be null, so the wrapped consumer may receive null.
        consumer.accept(throwable.getMessage());
    }
}
