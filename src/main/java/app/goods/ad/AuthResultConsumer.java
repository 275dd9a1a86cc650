/*
 * Turns a server reply into one boolean on the wrapped emitter: true only when the reply is ok and
 * its data is true, false for every other reply.
 */
package app.goods.ad;

import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class AuthResultConsumer implements Consumer<BaseResponse<Boolean>> {
    public final PermissionSubscribe holder;
    public final ObservableEmitter emitter;
    public AuthResultConsumer(PermissionSubscribe holder, ObservableEmitter emitter) {
        this.holder = holder;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
        // An ok reply with null data fails on unboxing and throws from accept instead of emitting.
        if (booleanBaseResponse.isOk() && booleanBaseResponse.getData()) {
            emitter.onNext(true);
        } else {
            emitter.onNext(false);
        }
    }
}
