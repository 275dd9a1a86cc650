/*
 * Maps each goods item to a new observable built from a VeAuthorizeSubscribe, which receives this
 * function, giving it the helper and activity, along with the item. Nothing runs until that
 * observable is subscribed.
 */
package app.goods.ad;

import android.app.Activity;

import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class GoodsChainFunction2 implements Function<Goods, ObservableSource<Goods>> {
    public final GoodsAdHelper context;
    public final Activity activity;

    public GoodsChainFunction2(GoodsAdHelper context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ObservableSource<Goods> apply(Goods goods) throws Exception {
        return Observable.create(new VeAuthorizeSubscribe(this, goods));
    }
}
