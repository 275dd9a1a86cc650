/*
 * Handles a promotion-link reply by opening either a WeChat mini program on the UI thread or a web
 * page with the mobile link. It then fails the emitter so the chain does not go on.
 */
package app.goods.ad;

import android.text.TextUtils;

import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.entity.PddWXInfo;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class PddPromotionConsumer implements Consumer<BaseResponse<PddGoodsEntity>> {
    public final GoodsDetailSubscriber owner;
    public final ObservableEmitter emitter;


    public PddPromotionConsumer(GoodsDetailSubscriber owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<PddGoodsEntity> s) throws Exception {
        if (s.isOk()) {
            // Only the first entry of the generated url list is used.
            PddGoodsEntity pddGoodsEntity = s.getData().getRp_promotion_url_generate_response().getUrl_list().get(0);
            PddWXInfo pddWXInfo = pddGoodsEntity.getWe_app_info();
            if (pddWXInfo!=null&& !TextUtils.isEmpty(pddWXInfo.getUser_name())){
                owner.function.activity.runOnUiThread(new WxMiniProgramRunnable(this,pddWXInfo));
            }else {
                String mobile_url = pddGoodsEntity.getMobile_url();
                WebViewActivity.Companion.create(owner.function.activity,"拼多多备案", mobile_url);
            }
        }
        // This line runs after both branches, and also when the response is not ok, so the emitter
        // always ends with this error after any page is opened.
        emitter.onError(new Throwable("请拼多多备案"));
    }
}
