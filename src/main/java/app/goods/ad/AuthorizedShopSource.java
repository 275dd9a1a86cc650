/*
 * Emits a Shop on subscription, first requesting an authorization URL when the helper's clickCount
 * marks the user as not authorized. The request's result goes to TaobaoTradeOpenConsumer and its
 * failure to ShopErrorConsumer, each given this source and the emitter.
 */
package app.goods.ad;

import com.frame.common.entity.DtkGoodsDetailEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.Shop;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AuthorizedShopSource implements ObservableOnSubscribe<Shop> {
    public final ShopLoadFunction owner;
    public final Shop shop;

    public AuthorizedShopSource(ShopLoadFunction owner, Shop shop) {
        this.owner = owner;
        this.shop = shop;
    }

    @Override
    public void subscribe(ObservableEmitter<Shop> emitter) throws Exception {
        //判断是否授权为1表示没授权
        if (owner.helper.clickCount == 1) {
            // Nothing is emitted directly on this path; ShopErrorConsumer turns a failed request
            // into onError on the same emitter.
            RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectVeAuthorizeUrl(new DtkGoodsDetailEntity.param())
                    .subscribe(new TaobaoTradeOpenConsumer(this, emitter),
                            new ShopErrorConsumer(this, emitter));
        } else {
            // In the authorized case the shop passes through unchanged and no request is made.
            emitter.onNext(shop);
        }
    }
}
