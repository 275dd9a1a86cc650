package app.goods.ad;

import com.frame.core.utils.LogUtils;

import io.reactivex.functions.Consumer;

/**
 * Errors from the ticket-history request are only logged as "fail" and not passed on.
 */
public class TicketHistoryErrorConsumer implements Consumer<Throwable> {

    public final GoodsAdHelper owner;

    public TicketHistoryErrorConsumer(GoodsAdHelper goodsAdHelper) {
        this.owner = goodsAdHelper;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        LogUtils.d("ticketHistory", "fail");
    }
}
