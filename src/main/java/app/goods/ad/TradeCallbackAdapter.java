package app.goods.ad;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

// No-op callback adapter for Taobao trade callback
public class TradeCallbackAdapter implements AlibcTradeCallback {
    /**
     * openConsumer is held only as a reference. Neither callback uses it.
     */
    public final TaobaoOpenConsumer openConsumer;

    public TradeCallbackAdapter(TaobaoOpenConsumer openConsumer) {
        this.openConsumer = openConsumer;
    }

    // Callbacks are no-op; adapter pattern to satisfy interface
    @Override
    public void onTradeSuccess(AlibcTradeResult result) {
    }

    /**
     * The failure code and message are discarded, so trade errors are not reported from here.
     */
    @Override
    public void onFailure(int code, String message) {
    }
}
