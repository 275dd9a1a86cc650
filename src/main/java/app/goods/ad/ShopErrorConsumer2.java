/*
 * Reports a shop-chain error by toasting its message and passing the error to the callback, unless
 * the message equals the shop's id.
 */
package app.goods.ad;

import android.app.Activity;

import com.frame.core.entity.Shop;
import com.frame.core.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public class ShopErrorConsumer2 implements Consumer<Throwable> {
    public final GoodsAdHelper context;
    public final Shop shop;
    public final Activity activity;
    public final Consumer callback;

    public ShopErrorConsumer2(GoodsAdHelper context, Shop shop, Activity activity, Consumer callback) {
        this.context = context;
        this.shop = shop;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        // An error whose message is the shop id is ignored
        if (!Objects.equals(shop.getShopId(), error.getMessage())) {
            ToastUtil.showShortToast(activity, error.getMessage());
            callback.accept(error);
        }
    }
}
