/*
 * Consumer that passes each String unchanged to the wrapped consumer; any exception the wrapped
 * consumer throws leaves accept.
 */
package app.goods.ad;

import io.reactivex.functions.Consumer;

public class StringForwardConsumer implements Consumer<String> {

    public final GoodsAdHelper helper;


    public final Consumer consumer;


    public StringForwardConsumer(GoodsAdHelper helper, Consumer consumer) {
        this.helper = helper;
        this.consumer = consumer;
    }

    @Override
    public void accept(String s) throws Exception {
        consumer.accept(s);//最终的一个回调
    }
}
