/*
 * Handles the goods-detail response inside an Observable.create. A response that is not ok marks
 * the owner's goods with detailStatus 1. In every case the holder's goods is then emitted, so the
 * chain continues even when the detail lookup fails.
 */
package app.goods.ad;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class DetailResponseConsumer implements Consumer<BaseResponse<DtkGoodsDetailEntity>> {
    public final GoodsAuthSubscribe holder;
    public final ObservableEmitter emitter;

    public DetailResponseConsumer(GoodsAuthSubscribe emitterHolder, ObservableEmitter observableEmitter) {
        this.holder = emitterHolder;
        this.emitter = observableEmitter;
    }

    @Override
    public void accept(BaseResponse<DtkGoodsDetailEntity> baseResponse) throws Exception {
        if (!baseResponse.isOk()) {
            this.holder.owner.goods.detailStatus = 1;
        }
        // Only onNext is sent here; no onComplete follows.
        this.emitter.onNext(this.holder.goods);
    }
}
