package app.goods.ad;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class DtkDetailResponseConsumer implements Consumer<BaseResponse<DtkGoodsDetailEntity>> {
    public final TbAuthorizeSubscribe owner;
    public final ObservableEmitter emitter;

    public DtkDetailResponseConsumer(TbAuthorizeSubscribe owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<DtkGoodsDetailEntity> response)
        throws Exception {
        // The response only decides the click count; it never stops the goods from being emitted.
        if (!response.isOk()) {
            owner.goodsFunction.holder.clickCount = 1;
        }
        emitter.onNext(owner.goods);
    }
}
