/*
 * Gate for a shop click. When the owner's clickCount is exactly 2, it calls addPddGenerateRecords
 * and leaves emission to PddPromotionConsumer2 or ShopAuthErrorConsumer. Any other count emits the
 * shop at once.
 */
package app.goods.core.ad;

import app.goods.ad.*;
import com.frame.common.entity.PddGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.Shop;
import com.frame.core.http.RetrofitUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ShopAuthSource implements ObservableOnSubscribe<Shop> {
    public final ShopActivityFunction function;

    public final Shop shop;

    public ShopAuthSource(ShopActivityFunction function, Shop shop) {
        this.function = function;
        this.shop = shop;
    }

    @Override
    public void subscribe(ObservableEmitter<Shop> emitter) throws Exception {
        // Only the value 2 triggers the request; for example, counts 1 or 3 emit the shop
        // directly.
        if (function.owner.clickCount == 2) {
            RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                    .addPddGenerateRecords(new PddGoodsEntity.param())
                    .subscribe(new PddPromotionConsumer2(this, emitter),
                            new ShopAuthErrorConsumer(this, emitter));
        } else {
            emitter.onNext(shop);
        }
    }


}
