/*
 * Maps each Shop to a new Observable from TbAuthorizeSubscriber. The helper and shop name are kept
 * here for that subscriber, and a new inner stream starts for every shop upstream.
 */
package app.goods.ad;

import com.frame.core.entity.Shop;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ShopAuthFunction implements Function<Shop, ObservableSource<Shop>> {

    public final GoodsAdHelper owner;
    public final String shopName;

    public ShopAuthFunction(GoodsAdHelper goodsAdHelper, String shopName) {
        this.owner = goodsAdHelper;
        this.shopName = shopName;
    }

    @Override
    public ObservableSource<Shop> apply(Shop shop) throws Exception {
        // Work starts only when this Observable is subscribed.
        return Observable.create(new TbAuthorizeSubscriber(this, shop));
    }
}
