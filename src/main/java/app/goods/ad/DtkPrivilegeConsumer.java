/*
 * Turns the privilege-link response into a Boolean on the stored emitter: an ok response emits
 * true and any other response emits false, so a failed lookup continues the stream instead of
 * ending it. Request errors reach the separate error consumer, not this one.
 */
package app.goods.ad;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class DtkPrivilegeConsumer implements Consumer<BaseResponse<DtkGoodsDetailEntity>> {
    public final TbAuthorizeOnSubscribe parent;
    public final ObservableEmitter emitter;
    public DtkPrivilegeConsumer(TbAuthorizeOnSubscribe parent, ObservableEmitter emitter) {this.parent = parent; this.emitter = emitter;}

    @Override
    public void accept(BaseResponse<DtkGoodsDetailEntity> o) throws Exception {
        if (o.isOk()) {
            emitter.onNext(true);
        } else {
            emitter.onNext(false);
        }
    }
}
