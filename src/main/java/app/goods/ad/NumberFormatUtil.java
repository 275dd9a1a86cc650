/*
 * Consumer for a Boolean bind-check response that emits one Boolean to the BooleanChainSource's
 * emitter. It emits true only when the response is ok and its data is true, and false otherwise.
 */
package app.goods.ad;

import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class NumberFormatUtil implements Consumer<BaseResponse<Boolean>> {

    public final BooleanChainSource owner;

    public final ObservableEmitter emitter;


    public NumberFormatUtil(BooleanChainSource owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
        if (booleanBaseResponse.isOk()) {
            // The data is unboxed to a primitive, so an ok response must carry non-null data.
            boolean isBind = booleanBaseResponse.getData();
            if (isBind) {
                emitter.onNext(true);
            } else
                emitter.onNext(false);
        } else{
            // A non-ok response emits false rather than an error.
            emitter.onNext(false);
        }
    }

}
