/*
 * Handles a server reply by opening the returned URL through the Alibaba trade SDK in the native
 * Taobao client when the reply is OK, then failing the shared emitter with a fixed message.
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

public class TaobaoAuthOpenConsumer implements Consumer<BaseResponse<String>> {

    /**
     * Supplies the activity that the SDK page is opened from, through owner.state.
     */
    public final PermissionSubscribe owner;

    /**
     * Gets an error on every call, whatever the reply status.
     */
    public final ObservableEmitter emitter;


    public TaobaoAuthOpenConsumer(PermissionSubscribe owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<String> baseResponse) throws Exception {
        // A non-OK reply skips the SDK call and goes straight to the error below.
        if (baseResponse.isOk()) {
            AlibcShowParams showParams = new AlibcShowParams();
            showParams.setOpenType(OpenType.Native);

            showParams.setClientType("taobao");
            showParams.setBackUrl("alisdk://");//需要回跳到商户的app
            showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);

            HashMap<String, String> exParams = new HashMap<>();

            // The reply's data is used as the page URL, and EmptyTradeCallback is given this
            // consumer.
            AlibcTrade.openByUrl(owner.state.activity, "", baseResponse.getData()
                    , null, new WebViewClient(), new WebChromeClient(), showParams, new AlibcTaokeParams("", "", ""), exParams, new EmptyTradeCallback(this));
        }
        // Runs after openByUrl returns, so the subscriber gets an error even when the Taobao page
        // was launched.
        emitter.onError(new Throwable("请淘宝授权"));
    }
}
