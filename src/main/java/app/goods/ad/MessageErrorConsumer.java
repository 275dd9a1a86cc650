/*
 * Passes only the message text of a received throwable to the wrapped callback, which gets null
 * when the throwable was built without a message.
 */
package app.goods.ad;

import io.reactivex.functions.Consumer;

public class MessageErrorConsumer implements Consumer<Throwable> {
    public final GoodsAdHelper holder;
    public final Consumer consumer;
    public MessageErrorConsumer(GoodsAdHelper holder, Consumer consumer) {
        this.holder = holder;
        this.consumer = consumer;
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        consumer.accept(throwable.getMessage());
    }
}
