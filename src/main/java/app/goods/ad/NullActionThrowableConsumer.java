package app.goods.ad;

import io.reactivex.functions.Consumer;

public class NullActionThrowableConsumer implements Consumer<Throwable> {
    public final GoodsAdHelper owner;
    public final Consumer action;

    public NullActionThrowableConsumer(GoodsAdHelper owner, Consumer action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // The throwable is discarded, so the action learns of failure only through null.
        action.accept(null);
    }
}
