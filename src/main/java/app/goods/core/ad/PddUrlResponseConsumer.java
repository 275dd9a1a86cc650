/*
 * Turns a promotion-link response into navigation for the caller's activity, then ends the
 * emitter's stream with an error. An OK response opens either a WeChat mini program (posted to the
 * UI thread) or a web page at the mobile URL, and a failed response opens nothing. The emitter
 * gets onError on every path.
 */
package app.goods.core.ad;

import app.goods.ad.*;
import android.text.TextUtils;

import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.entity.PddWXInfo;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class PddUrlResponseConsumer implements Consumer<BaseResponse<PddGoodsEntity>> {
    public final GoodsChainSource callback;
    public final ObservableEmitter emitter;

    public PddUrlResponseConsumer(GoodsChainSource callback, ObservableEmitter emitter) {
        this.callback = callback;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<PddGoodsEntity> baseResponse) throws Exception {
        if (baseResponse.isOk()) {
            PddGoodsEntity entity = baseResponse.getData();
            // Only the first generated link is used.
            PddGoodsEntity urlEntity = entity.getRp_promotion_url_generate_response().getUrl_list().get(0);
            PddWXInfo userPddWXInfo = urlEntity.getWe_app_info();
            // A non-empty user name is the signal that mini-program info is present, and it takes
            // priority over the mobile URL.
            if (userPddWXInfo != null && !TextUtils.isEmpty(userPddWXInfo.getUser_name())) {
                //跳转到小程序
                callback.owner.activity.runOnUiThread(new WxMiniProgramTask(this, userPddWXInfo));
            } else {
                //拼多多
                String mobileUrl = urlEntity.getMobile_url();
                String title = "拼多多备案";
                WebViewActivity.Companion.create(callback.owner.activity, title, mobileUrl);
            }
        }

        // This runs after both branches and for non-OK responses, so subscribers always see an
        // error.
        emitter.onError(new Throwable("请拼多多备案"));
    }

}
