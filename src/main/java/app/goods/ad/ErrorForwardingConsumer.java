/*
 * Passes each throwable unchanged to the supplied handler; the owner is only stored, and any
 * exception the handler throws propagates out of accept.
 */
package app.goods.ad;

import io.reactivex.functions.Consumer;

public class ErrorForwardingConsumer implements Consumer<Throwable> {
    public final GoodsAdHelper owner; public final Consumer handler;
    public ErrorForwardingConsumer(GoodsAdHelper owner, Consumer handler) {this.owner = owner; this.handler = handler;}

    @Override public void accept(Throwable throwable) throws Exception {
        handler.accept(throwable);
    }
}
