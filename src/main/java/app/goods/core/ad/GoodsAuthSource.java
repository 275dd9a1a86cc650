/*
 * Gate that a goods item passes through before later steps. If the shopId parses to the PDD
 * platform, it checks registration. A user already flagged isPddRecords gets
 * function.originalGoods emitted. Otherwise the server is queried with
 * selectPddOauthMemberAuthority, and BooleanResponseEmitter or ThrowableEmitterForwarder decides
 * what is emitted. All other platforms pass the goods straight through.
 */
package app.goods.core.ad;

import app.goods.ad.*;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Goods;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;

import app.fee.PriceUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class GoodsAuthSource implements ObservableOnSubscribe<Goods> {
    public final GoodsCheckFunction function;

    public final Goods goods;

    public GoodsAuthSource(GoodsCheckFunction function, Goods goods) {
        this.function = function;
        this.goods = goods;
    }

    @Override
    public void subscribe(ObservableEmitter<Goods> emitter) throws Exception {
        // shopId is upper-cased first, so parsePlatform sees the same value whatever the id's
        // casing.
        PriceUtils.Platform platform = PriceUtils.parsePlatform(function.shopId.toUpperCase());
        if (platform == PriceUtils.Platform.PDD) {
            //接口查询PDD备案可用性
            UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
            // A null user info counts as unregistered and falls through to the server query.
            if (userInfo != null && userInfo.isPddRecords()) {
                // This branch emits function.originalGoods, not the goods field given to the
                // constructor.
                emitter.onNext(function.originalGoods);
            } else {
                RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectPddOauthMemberAuthority(new PddGoodsEntity.param())
                        .subscribe(new BooleanResponseEmitter(this, emitter),
                                new ThrowableEmitterForwarder(this, emitter));
            }

        } else {
            // Non-PDD platforms emit the constructor's goods without any network call.
            emitter.onNext(goods);
        }
    }


}
