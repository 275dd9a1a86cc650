/*
 * Runnable that opens the goods page for a PddGoodsEntity through ToActivityUtils.goToPdd with its
 * schema and mobile URLs, then reports success by emitting true on the owner's emitter.
 */
package app.goods.core.ad;

import app.goods.ad.*;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.utils.ToActivityUtils;

public class CashCopPriceDialog implements Runnable {

    public final PddLinkConsumer owner;
    public final PddGoodsEntity entity;

    public CashCopPriceDialog(PddLinkConsumer owner, PddGoodsEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        ToActivityUtils.INSTANCE.goToPdd(owner.parent.request.activity, entity.getSchema_url(),
                entity.getMobile_url(), "");
        // Emits only after goToPdd returns, so if goToPdd throws, no true is sent.
        owner.emitter.onNext(true);
    }
}
