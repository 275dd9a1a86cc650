/*
 * Function that maps each Shop to a deferred Observable built from an AuthorizedShopSource, which
 * receives this object, for helper and activity, plus the shop.
 */
package app.goods.ad;

import android.app.Activity;

import com.frame.core.entity.Shop;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ShopLoadFunction implements Function<Shop, ObservableSource<Shop>> {
    public final GoodsAdHelper helper;

    public final Activity activity;

    public ShopLoadFunction(GoodsAdHelper helper, Activity activity) {
        this.helper=helper;
        this.activity=activity;
    }

    @Override
    public ObservableSource<Shop> apply(Shop shop) throws Exception {
        return Observable.create(new AuthorizedShopSource(this, shop));
    }
}
