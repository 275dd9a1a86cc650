/*
 * Maps a boolean server answer to the goods value that an emitter passes on.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class BooleanResponseEmitter implements Consumer<BaseResponse<Boolean>> {
    public final GoodsAuthSource owner;
    public final ObservableEmitter emitter;

    public BooleanResponseEmitter(GoodsAuthSource owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<Boolean> s) throws Exception {
        // An ok response and true data are both needed; any other answer sets clickCount to 2 and
        // emits the function's original goods instead.
        if (s.isOk()&& s.getData()){
            emitter.onNext(owner.goods);
        }else {
            owner.function.owner.clickCount = 2;
            emitter.onNext(owner.function.originalGoods);
        }
    }
}
