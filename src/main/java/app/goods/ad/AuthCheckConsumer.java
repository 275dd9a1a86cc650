/*
 * Picks which goods the emitter receives from a Boolean check response: a failed or false answer
 * sets clickCount to 1 on the helper's owner and emits the helper's goods, while a true answer
 * emits the subscriber's own goods.
 */
package app.goods.ad;

import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class AuthCheckConsumer implements Consumer<BaseResponse<Boolean>> {
    public final PddAuthSubscriber source;
    public final ObservableEmitter emitter;

    public AuthCheckConsumer(PddAuthSubscriber source,
                             ObservableEmitter emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<Boolean> data) throws Exception {
        // Short-circuit order matters: getData() is unboxed only after isOk() passes, so a failed
        // response never reaches it.
        if (!data.isOk() || !data.getData()) {
            GoodsWithCodeFunction goodsFunction = source.helper;
            // A clickCount of 1 is the value AuthorizedShopSource reads as not authorized.
            goodsFunction.owner.clickCount = 1;
            emitter.onNext(goodsFunction.goods);
        } else {
            emitter.onNext(source.goods);
        }
    }
}
