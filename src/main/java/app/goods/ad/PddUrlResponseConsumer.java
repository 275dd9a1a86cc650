/*
 * Turns a promotion-link response into either one emitted mobile URL or an error on the emitter
 * passed in. accept reads the nested generate response and takes the first entry of its URL list.
 * A missing or empty list, or a response that is not ok, goes to onError instead. urlSource is
 * stored but never read here.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

// PDD URL response consumer
public class PddUrlResponseConsumer implements Consumer<BaseResponse<PddGoodsEntity>> {
    public final PromotionUrlSource urlSource;
    public final ObservableEmitter emitter;

    public PddUrlResponseConsumer(PromotionUrlSource urlSource, ObservableEmitter emitter) {
        this.urlSource = urlSource;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<PddGoodsEntity> response) throws Exception {
        if (response.isOk()) {
            PddGoodsEntity generateResponse = response.getData().getGoods_promotion_url_generate_response();
            // Check for valid URL list
            if (generateResponse == null || generateResponse.getGoods_promotion_url_list() == null
                    || generateResponse.getGoods_promotion_url_list().isEmpty()) {
                // No URL: error
                emitter.onError(new Throwable("\u8f6c\u94fe\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5"));
                // Returning here keeps get(0) from running on an empty list, where it would throw.
                return;
            }
            // Only the first entry is used, so in a two-URL list the second is ignored.
            PddGoodsEntity entity = response.getData().getGoods_promotion_url_generate_response()
                    .getGoods_promotion_url_list().get(0);
            // This emits with onNext only; onComplete is never called here.
            emitter.onNext(entity.getMobile_url());
        } else {
            // API error: pass message
            emitter.onError(new Throwable(response.getMessage()));
        }
    }
}
