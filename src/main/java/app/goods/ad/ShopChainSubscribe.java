/*
 * Builds a shop super-chain request from the shop held by chainFunction and sends it, bridging the
 * Retrofit result to this observable's emitter: AuthEmitterHolder receives the success value and
 * ErrorForwardConsumer3 receives errors, both constructed with this subscriber and the emitter.
 */
package app.goods.ad;

import com.frame.common.entity.DtkGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ShopChainSubscribe implements ObservableOnSubscribe<Boolean> {
    public final ShopChainFunction chainFunction;

    public ShopChainSubscribe(ShopChainFunction chainFunction) {
        this.chainFunction = chainFunction;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        ErrorForwardConsumer3 errorConsumer = new ErrorForwardConsumer3(this, emitter);
        DtkGoodsEntity.DtkGoodsParam param = new DtkGoodsEntity.DtkGoodsParam();
        param.setTitle(chainFunction.shop.getShopName());
        param.setUserId(chainFunction.shop.getShopId());
        param.setUrl(chainFunction.shop.getShopUrl());
        // getPltType must not return null here, and the platform type is always sent in upper
        // case.
        param.setType(chainFunction.shop.getPltType().toUpperCase());
        // A successful response goes to AuthEmitterHolder with this emitter. Request errors go to
        // errorConsumer, which forwards them to the emitter.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).shopSuperChain(param).subscribe(new AuthEmitterHolder(this, emitter), errorConsumer);
    }
}
