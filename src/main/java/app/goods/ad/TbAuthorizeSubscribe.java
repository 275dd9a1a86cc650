/*
 * Gates emission of a Goods item behind Taobao authorization. If the function's keyword is exactly
 * "TAOBAO" and the cached user is not yet authorized, the server check runs and its two consumers,
 * given this subscriber and the emitter, decide the outcome. Otherwise the goods is emitted at
 * once without any request. The cached user info from BaseInfo therefore decides whether the
 * network is used.
 */
package app.goods.ad;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Goods;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

// Emits Goods after verifying Taobao authorization
public class TbAuthorizeSubscribe implements ObservableOnSubscribe<Goods> {
    public final GoodsObservableFunction2 goodsFunction;
    public final Goods goods;

    public TbAuthorizeSubscribe(GoodsObservableFunction2 goodsFunction, Goods goods) {
        this.goodsFunction = goodsFunction;
        this.goods = goods;
    }

    @Override
    public void subscribe(ObservableEmitter<Goods> emitter) throws Exception {
        // Only consider TAOBAO keyword
        if (this.goodsFunction.keyword.equals("TAOBAO")) {
            UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
            // A null user counts as unauthorized and goes to the network check.
            if (userInfo != null && userInfo.isTbAuthorize()) {
                // Already authorized: go main
                emitter.onNext(this.goods);
            } else {
                // Not authorized yet: check Taobao authorization
                RetrofitUtil.getInstance()
                        .createApi(CommonServerApi.class)
                        .checkTbAuthorize(new DtkGoodsDetailEntity.param())
                        .subscribe(new DtkDetailResponseConsumer(this, emitter), new ErrorForwardConsumer2(this, emitter));
            }
        } else {
            // Other platforms skip TB authorize
            emitter.onNext(this.goods);
        }
    }
}
