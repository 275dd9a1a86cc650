package app.goods.ad;

import com.frame.core.utils.LogUtils;

import io.reactivex.functions.Consumer;

public class TicketHistoryErrorConsumer implements Consumer<Throwable> {
    public final GoodsAdHelper owner;

    public TicketHistoryErrorConsumer(GoodsAdHelper owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // Failure is only logged at debug level. Nothing is retried or passed on.
        LogUtils.d("ticketUpDateHistory", "fail");
    }
}
