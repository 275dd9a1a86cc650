/*
 * Receives a Boolean result and ignores it; the owning CouponOpenTask is stored but never read
 * here.
 */
package app.goods.ad;

import io.reactivex.functions.Consumer;

public class BooleanNoopConsumer implements Consumer<Boolean> {
    public final CouponOpenTask owner;

    public BooleanNoopConsumer(CouponOpenTask owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {

    }
}
