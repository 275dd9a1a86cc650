/*
 * Opens a URL from a server response in the Taobao app through the Alibaba Baichuan trade SDK,
 * then fails the surrounding RxJava stream. When the response is ok, its data string is used as
 * the URL, shown natively with a download fallback. Either way the emitter then gets an error
 * asking the user to authorize Taobao.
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

public class TaobaoAuthConsumer implements Consumer<BaseResponse<String>> {
    /**
     * Supplies, through its chainFunction, the activity the SDK page is launched from.
     */
    public final VeAuthorizeSubscribe owner;
    public final ObservableEmitter emitter;

    public TaobaoAuthConsumer(VeAuthorizeSubscribe owner,ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<String> s) throws Exception {
        // Only an ok response launches the SDK page; any other response goes straight to the error
        // below.
        if (s.isOk()) {
            AlibcShowParams showParams = new AlibcShowParams();
            showParams.setOpenType(OpenType.Native);
            showParams.setClientType("taobao");
            showParams.setBackUrl("alisdk://");
            // If the native Taobao client cannot be opened, this mode sends the user to the
            // download page.
            showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
            HashMap<String, String> trackParams = new HashMap<>();
            // The response data is passed as the URL to open.
            AlibcTrade.openByUrl(owner.chainFunction.activity, "", s.getData(), null,
                    new WebViewClient(), new WebChromeClient(), showParams, new AlibcTaokeParams("", "", ""), trackParams, new EmptyTradeCallback2(this));
        }
        // Sits outside the if, so it runs after a launch too: every response ends the stream with
        // onError.
        emitter.onError(new Throwable("请淘宝授权"));
    }
}
