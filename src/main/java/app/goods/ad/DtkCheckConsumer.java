/*
 * Reports whether a goods-detail check request succeeded by emitting true or false on an
 * Observable emitter, so a failed response still goes through onNext and never onError.
 */
package app.goods.ad;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class DtkCheckConsumer implements Consumer<BaseResponse<DtkGoodsDetailEntity>> {
    public final TbAuthorizeObservable helper;
    public final ObservableEmitter emitter;

    public DtkCheckConsumer(TbAuthorizeObservable helper, ObservableEmitter emitter) {
        this.helper=helper;
        this.emitter=emitter;
    }

    @Override
    public void accept(BaseResponse<DtkGoodsDetailEntity> response) throws Exception {
        if (response.isOk()) {
            emitter.onNext(true);
        } else {
            emitter.onNext(false);
        }
    }
}
