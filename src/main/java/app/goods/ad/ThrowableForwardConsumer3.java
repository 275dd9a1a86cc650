/*
 * Passes each received throwable, as the same object, to the wrapped callback, so the callback
 * sees its type, message and stack trace.
 */
package app.goods.ad;

import io.reactivex.functions.Consumer;

public class ThrowableForwardConsumer3 implements Consumer<Throwable> {
    public final GoodsAdHelper holder;
    public final Consumer consumer;
    public ThrowableForwardConsumer3(GoodsAdHelper holder, Consumer consumer) {
        this.holder = holder;
        this.consumer = consumer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        consumer.accept(throwable);
    }
}
