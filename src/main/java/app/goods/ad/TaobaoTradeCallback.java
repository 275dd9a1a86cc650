/*
 * Receives Baichuan trade outcomes for a TaobaoTradeOpenConsumer. Both handlers have empty bodies,
 * so neither a trade success nor a failure code and message reaches any stream.
 */
package app.goods.ad;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public class TaobaoTradeCallback implements AlibcTradeCallback {

    public final TaobaoTradeOpenConsumer owner;

    public TaobaoTradeCallback(TaobaoTradeOpenConsumer taobaoTradeOpenConsumer) {
        this.owner = taobaoTradeOpenConsumer;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
    }

    @Override
    public void onFailure(int i, String s) {
    }
}
