package app.goods.ad;

import io.reactivex.functions.Consumer;

public class NullActionErrorConsumer implements Consumer<Throwable> {
    public final GoodsAdHelper owner;
    public final Consumer action;

    public NullActionErrorConsumer(GoodsAdHelper owner, Consumer action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // The error is discarded, and the action receives null instead of the throwable.
        action.accept(null);
    }
}
