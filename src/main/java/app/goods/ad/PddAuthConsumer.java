/*
 * Checks a PDD authorization response and emits the parent's shop either way; a failed or false
 * result first sets the owning object's clickCount to 2, which is the only difference between the
 * two outcomes.
 */
package app.goods.ad;

import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class PddAuthConsumer implements Consumer<BaseResponse<Boolean>> {
    public final PddShopSubscribe parent;

    public final ObservableEmitter emitter;

    public PddAuthConsumer(PddShopSubscribe parent, ObservableEmitter emitter) {
        this.parent=parent;
        this.emitter=emitter;
    }

    @Override
    public void accept(BaseResponse<Boolean> isAuth) throws Exception {
        if (isAuth.isOk() && isAuth.getData()) {
            emitter.onNext(parent.shop);
        } else {
            parent.authFunction.owner.clickCount=2;

            emitter.onNext(parent.shop);
        }
    }
}
