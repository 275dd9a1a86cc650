/*
 * Passes each Boolean it receives unchanged to the wrapped action, so an Rx subscription can call
 * that raw Consumer with a typed value.
 */
package app.goods.ad;

import io.reactivex.functions.Consumer;

public class BooleanForwardConsumer implements Consumer<Boolean> {
    public final GoodsAdHelper owner;
    public final Consumer action;

    public BooleanForwardConsumer(GoodsAdHelper owner, Consumer action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void accept(Boolean value) throws Exception {
        action.accept(value);
    }
}
