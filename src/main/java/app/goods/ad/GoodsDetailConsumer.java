/*
 * Handles a goods-detail response by emitting the holder's shop to the emitter every time. When
 * the response is not OK, it first sets clickCount to 1 on the holder's owner's owner.
 */
package app.goods.ad;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class GoodsDetailConsumer implements Consumer<BaseResponse<DtkGoodsDetailEntity>> {
    public GoodsDetailConsumer(TbAuthorizeSubscriber holder, ObservableEmitter emitter) {
        this.holder = holder;
        this.emitter = emitter;
    }

    public final TbAuthorizeSubscriber holder;
    public final ObservableEmitter emitter;

    @Override
    public void accept(BaseResponse<DtkGoodsDetailEntity> response) throws Exception {
        if (!response.isOk()) {
            holder.owner.owner.clickCount = 1;
        }
        emitter.onNext(holder.shop);
    }
}
