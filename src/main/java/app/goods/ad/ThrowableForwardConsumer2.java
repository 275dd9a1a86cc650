package app.goods.ad;

import io.reactivex.functions.Consumer;

public class ThrowableForwardConsumer2 implements Consumer<Throwable> {
    public final GoodsAdHelper owner;
    public final Consumer action;

    public ThrowableForwardConsumer2(GoodsAdHelper owner, Consumer action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // Unlike the null-passing consumers, this one hands the action the actual throwable.
        action.accept(e);
    }
}
