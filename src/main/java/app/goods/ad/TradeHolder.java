/*
 * Emits the given goods, first asking for a Taobao authorization URL when the helper's clickCount
 * is exactly 1. The reply and its error go to TaobaoOpenConsumer and ThrowableForwardConsumer,
 * which hold this source and the emitter.
 */
package app.goods.ad;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.Goods;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TradeHolder implements ObservableOnSubscribe<Goods> {

    public final GoodsObservableMapper mapper;
    public final Goods goods;

    public TradeHolder(GoodsObservableMapper observableMapper, Goods goods) {
        this.mapper = observableMapper;
        this.goods = goods;
    }

    @Override
    public void subscribe(ObservableEmitter<Goods> e) throws Exception {
        // Other counts skip the request and pass the goods straight on. The request has no
        // scheduler of its own and runs where the subscription runs.
        if (mapper.helper.clickCount == 1) {
            RetrofitUtil.getInstance().createApi(CommonServerApi.class).
                    selectVeAuthorizeUrl(new DtkGoodsDetailEntity.param())
                    .subscribe(new TaobaoOpenConsumer(this, e), new ThrowableForwardConsumer(this, e));
        } else {
            e.onNext(goods);
        }
    }
}
