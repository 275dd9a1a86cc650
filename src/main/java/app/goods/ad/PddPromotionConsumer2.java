/*
 * Handles a promotion URL response. On success it opens the first URL, either as a web page or,
 * when mini-program info is present, through WxMiniProgramRunnable2 on the UI thread. Whatever the
 * response, it then ends the emitter with an error carrying a fixed message, so no item is emitted
 * downstream.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import android.text.TextUtils;

import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.entity.PddWXInfo;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class PddPromotionConsumer2 implements Consumer<BaseResponse<PddGoodsEntity>> {
    public final ShopAuthSource owner;
    public final ObservableEmitter emitter;

    public PddPromotionConsumer2(ShopAuthSource owner,
                                 ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<PddGoodsEntity> data) throws Exception {
        if (data.isOk()) {
            // Only the first entry of url_list is used; an empty list makes get(0) throw before
            // the emitter is touched.
            PddGoodsEntity entity = data.getData()
                    .getRp_promotion_url_generate_response()
                    .getUrl_list()
                    .get(0);
            PddWXInfo wxInfo = entity.getWe_app_info();
            // A missing info object or an empty user name falls back to the mobile web URL.
            if (wxInfo == null || TextUtils.isEmpty(wxInfo.getUser_name())) {
                String url = entity.getMobile_url();
                // The page opens in WebViewActivity with a fixed title, using the activity from
                // the owning function.
                WebViewActivity.Companion.create(owner.function.activity, "拼多多备案", url);
            } else {
                //小程序拉起吧
                owner.function.activity
                        .runOnUiThread(new WxMiniProgramRunnable2(this, wxInfo));
            }
        }
        // Reached after both branches and also for a non-OK response.
        emitter.onError(new Throwable("请拼多多备案"));
    }
}
