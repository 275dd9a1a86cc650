/*
 * Reacts to a Boolean: true starts the helper's shop chain for the stored shop with both
 * callbacks.
 */
package app.goods.ad;

import android.app.Activity;

import com.frame.core.entity.Shop;

import io.reactivex.functions.Consumer;

public class ShopPromotionConsumer implements Consumer<Boolean> {
    public final GoodsAdHelper helper;

    public final Shop shop;

    public final Activity activity;

    public final Consumer onSuccess;

    public final Consumer onError;

    public ShopPromotionConsumer(GoodsAdHelper helper, Activity activity, Shop shop, Consumer onSuccess, Consumer onError) {
        this.helper=helper;
        this.activity=activity;
        this.shop=shop;
        this.onSuccess=onSuccess;
        this.onError=onError;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            // On false nothing happens and neither onSuccess nor onError is called, so callers get
            // no signal for that case.
            helper.runShopChain(activity, shop, onSuccess, onError);
        }
    }
}
