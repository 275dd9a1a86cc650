/*
 * Turns one link-generation response into either a delayed dialog task or a stream error. On
 * success, only the first promotion URL entry is handed to a CashCopPriceDialog, which is posted
 * to the parent request's handler. Any failure calls onError on the emitter.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * 转链消费者
 */
public class PddLinkConsumer implements Consumer<BaseResponse<PddGoodsEntity>> {
    public final PlatformLinkSubscriber parent;
    public final ObservableEmitter emitter;

    /**
     * Both references are kept so the posted task, which receives this consumer, can reach the
     * parent and the emitter later.
     */
    public PddLinkConsumer(PlatformLinkSubscriber parent, ObservableEmitter emitter) {

        this.parent=parent;
        this.emitter=emitter;
    }

    @Override
    public void accept(BaseResponse<PddGoodsEntity> response) throws Exception {
        if (response.isOk()) {
            PddGoodsEntity entitys=response.getData().getGoods_promotion_url_generate_response();
            // A missing generate response or a missing or empty URL list ends the stream with an
            // error and posts nothing.
            if (entitys == null || entitys.getGoods_promotion_url_list() == null
                    || entitys.getGoods_promotion_url_list().isEmpty()) {
                emitter.onError(new Throwable("转链异常，请稍候再试"));
                return;
            }

            // Extra entries in the list are ignored.
            PddGoodsEntity entity=entitys.getGoods_promotion_url_list().get(0);

            // The task runs about 2000 ms later on the handler's thread, not inside accept.
            parent.request.handler.postDelayed(new CashCopPriceDialog(this, entity), 2000L);
        } else {
            // A response that is not OK ends the stream, carrying the response's own message.
            emitter.onError(new Throwable(response.getMessage()));
        }
    }
}
