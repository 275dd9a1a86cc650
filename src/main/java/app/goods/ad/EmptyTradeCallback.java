/*
 * Trade callback whose success and failure methods do nothing, so passing it means neither result
 * of the trade page is observed; the host is only stored.
 */
package app.goods.ad;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public class EmptyTradeCallback implements AlibcTradeCallback {
    public final TaobaoAuthOpenConsumer host;
    public EmptyTradeCallback(TaobaoAuthOpenConsumer host) {this.host = host;}

    @Override public void onTradeSuccess(AlibcTradeResult alibcTradeResult) { }
    @Override public void onFailure(int i, String s) { }
}
