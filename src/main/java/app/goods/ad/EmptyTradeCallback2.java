/*
 * Trade callback whose failure and success handlers both do nothing, so the outcome of any trade
 * page opened with it is ignored.
 */
package app.goods.ad;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public class EmptyTradeCallback2 implements AlibcTradeCallback {
    public final TaobaoAuthConsumer owner;

    public EmptyTradeCallback2(TaobaoAuthConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {

    }
}
