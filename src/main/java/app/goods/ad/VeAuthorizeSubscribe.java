package app.goods.ad;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.Goods;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

// Emits Goods after authorizing VE platform
public class VeAuthorizeSubscribe implements ObservableOnSubscribe<Goods> {
    public final GoodsChainFunction2 chainFunction;
    public final Goods goods;

    public VeAuthorizeSubscribe(GoodsChainFunction2 chainFunction, Goods goods) {
        this.chainFunction = chainFunction;
        this.goods = goods;
    }

    /**
     * clickCount is read from chainFunction.context on every subscribe. Any value other than 1 emits goods
     * without a request.
     */
    @Override
    public void subscribe(ObservableEmitter<Goods> emitter) throws Exception {
        // Only authorize for type 1
        if (this.chainFunction.context.clickCount == 1) {
            // The response decides emission through TaobaoAuthConsumer. Request errors go to
            // ErrorEmitterConsumer.
            RetrofitUtil.getInstance()
                    .createApi(CommonServerApi.class)
                    .selectVeAuthorizeUrl(new DtkGoodsDetailEntity.param())
                    .subscribe(new TaobaoAuthConsumer(this, emitter), new ErrorEmitterConsumer(this, emitter));
        } else {
            // Skip authorization for other types
            emitter.onNext(this.goods);
        }
    }
}
