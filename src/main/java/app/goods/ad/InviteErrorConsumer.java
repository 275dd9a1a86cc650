/*
 * Replaces any error from the invite-code request with a fixed failure throwable and hands it to
 * the callback, so the original cause is not passed on.
 */
package app.goods.ad;

import io.reactivex.functions.Consumer;

public class InviteErrorConsumer implements Consumer<Throwable> {
    public final GoodsAdHelper owner;
    public final Consumer callback;

    public InviteErrorConsumer(GoodsAdHelper owner, Consumer callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        callback.accept(new Throwable("添加邀请码失败"));
    }
}
