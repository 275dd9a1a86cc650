/*
 * Reacts to an authorization result: when the emitted Boolean is true it asks the owning
 * GoodsAdHelper to run the goods flow with the dialog flag set to false, passing the stored
 * activity, goods and both callbacks through; on false it returns and neither callback is invoked.
 */
package app.goods.ad;

import android.app.Activity;

import com.frame.core.entity.Goods;

import io.reactivex.functions.Consumer;

public class AuthResultConsumer2 implements Consumer<Boolean> {
    public final GoodsAdHelper owner;
    public final Activity activity;
    public final Goods goods;
    public final Consumer successCallback, errorCallback;

    public AuthResultConsumer2(GoodsAdHelper owner, Activity activity, Goods goods, Consumer successCallback, Consumer errorCallback) {this.owner = owner;
        this.activity = activity;
        this.goods = goods;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;}

    @Override
    public void accept(Boolean b) throws Exception {
        if (b) {
            owner.runGoodsWithDialog(false, activity, goods, successCallback, errorCallback);
        }
    }
}
