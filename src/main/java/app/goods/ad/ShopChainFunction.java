/*
 * Stores a shop, a label, the activity and a callback, and maps each incoming shop to a new
 * observable backed by ShopChainSubscribe. Nothing runs until that observable is subscribed.
 */
package app.goods.ad;

import android.app.Activity;

import com.frame.core.entity.Shop;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ShopChainFunction implements Function<Shop, ObservableSource<Boolean>> {
    public final GoodsAdHelper context;
    public final Shop shop;
    public final String label;
    public final Activity activity;
    public final Consumer callback;

    public ShopChainFunction(GoodsAdHelper context, Shop shop, String label, Activity activity, Consumer callback) {
        this.context = context;
        this.shop = shop;
        this.label = label;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public ObservableSource<Boolean> apply(Shop shop) throws Exception {
        // The shop argument is ignored, because ShopChainSubscribe reads the shop stored in this
        // function's field instead.
        return Observable.create(new ShopChainSubscribe(this));
    }
}
