/*
 * Gates the goods chain on an authorization result: true hands the stored activity, goods and both
 * callbacks to the owner's runGoodsChain, while false returns at once without starting the chain
 * or calling either callback.
 */
package app.goods.ad;

import android.app.Activity;

import com.frame.core.entity.Goods;

import io.reactivex.functions.Consumer;

public class AuthResultWithActivityConsumer implements Consumer<Boolean> {
    public final GoodsAdHelper owner;
    public final Activity activity;
    public final Goods goods;
    public final Consumer successCallback, errorCallback;

    public AuthResultWithActivityConsumer(GoodsAdHelper owner, Activity activity, Goods goods, Consumer successCallback, Consumer errorCallback) {this.owner = owner;
        this.activity = activity;
        this.goods = goods;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;}

    @Override
    public void accept(Boolean b) throws Exception {
        if (b) {
            owner.runGoodsChain(activity, goods, successCallback, errorCallback);
        }
    }
}
