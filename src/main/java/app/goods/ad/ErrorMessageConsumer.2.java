package app.goods.ad;

import io.reactivex.functions.Consumer;

public class ErrorMessageConsumer implements Consumer<Throwable> {
    public final GoodsAdHelper owner;
    public final Consumer callback;

    public ErrorMessageConsumer(GoodsAdHelper owner,
                                Consumer callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Passes only the message text, which is null for throwables created without one.
        callback.accept(throwable.getMessage());
    }
}
