/*
 * Error consumer that drops the Throwable and passes null to the wrapped consumer, so the next
 * stage gets a null value instead of an error.
 */
package app.goods.ad;

import io.reactivex.functions.Consumer;

public class ErrorNullifyConsumer implements Consumer<Throwable> {

    public final GoodsAdHelper helper;

    /**
     * 将消费的消息递交给下一个
     */
    public final Consumer consumer;

    public ErrorNullifyConsumer(GoodsAdHelper helper, Consumer consumer) {
        this.helper = helper;
        this.consumer = consumer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        consumer.accept(null);
    }
}
