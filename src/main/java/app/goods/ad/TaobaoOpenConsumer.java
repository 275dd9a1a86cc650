/*
 * Takes a server response carrying a URL and, when the response is OK, asks the Alibaba Baichuan
 * trade SDK to open that URL in the Taobao client, starting from the mapper's activity. A
 * TradeCallbackAdapter built around this consumer receives the SDK's result, and the emitter is
 * kept so errors can be signalled downstream.
 */
package app.goods.ad;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class TaobaoOpenConsumer implements Consumer<BaseResponse<String>> {
    public final TradeHolder holder;
    public final ObservableEmitter emitter;
    public TaobaoOpenConsumer(TradeHolder holder, ObservableEmitter emitter) {
        this.holder = holder;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<String> response) throws Exception {
        // A response that is not OK skips the SDK call entirely.
        if (response.isOk()) {
            AlibcShowParams alibcShowParams = new AlibcShowParams();
            alibcShowParams.setOpenType(OpenType.Native);
            alibcShowParams.setClientType("taobao");
            alibcShowParams.setBackUrl("alisdk://");
            alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
            HashMap<String, String> exParams = new HashMap<>();
            // The empty title argument, blank taoke parameters and empty extra map leave those
            // options unset.
            AlibcTrade.openByUrl(holder.mapper.activity, "", response.getData(), null, new WebViewClient(), new WebChromeClient(), alibcShowParams, new AlibcTaokeParams("", "", ""), exParams, new TradeCallbackAdapter(TaobaoOpenConsumer.this));

        }
        emitter.onError(new Throwable("请淘宝授权"));
    }
}
