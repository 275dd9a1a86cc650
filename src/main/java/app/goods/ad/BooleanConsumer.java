package app.goods.ad;

import io.reactivex.functions.Consumer;

public class BooleanConsumer implements Consumer<Boolean> {
    public BooleanConsumer(PermissionHelper2 context, Consumer callback) {
        this.context = context;
        this.callback = callback;
    }

    public final PermissionHelper2 context;
    public final Consumer callback;

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        // Relays the result unchanged to the callback.
        callback.accept(aBoolean);
    }
}
