/*
 * Emits the given goods, first running a PDD record request when the helper's clickCount is
 * exactly 1. The request's result and error go to PddPromotionConsumer and EmitterErrorConsumer2,
 * which get this subscriber and the emitter.
 */
package app.goods.ad;

import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.Goods;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class GoodsDetailSubscriber implements ObservableOnSubscribe<Goods> {

    public final GoodsDetailFunction function;
    public final Goods goods;

    public GoodsDetailSubscriber(GoodsDetailFunction goodsDetailFunction, Goods goods) {
        this.function = goodsDetailFunction;
        this.goods = goods;
    }

    @Override
    public void subscribe(ObservableEmitter<Goods> e) throws Exception {
        // Any other count, such as 0 or 2, skips the request and passes the goods through
        // unchanged. No subscribeOn is set, so the request runs on the subscribing scheduler.
        if (this.function.helper.clickCount == 1) {
            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                    .addPddGenerateRecords(new PddGoodsEntity.param())
                    .subscribe(new PddPromotionConsumer(this, e), new EmitterErrorConsumer2(this, e));
        } else {
            e.onNext(goods);
        }
    }
}
