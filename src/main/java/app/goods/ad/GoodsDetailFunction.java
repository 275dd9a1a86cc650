/*
 * Function that maps each Goods to a new Observable whose emissions come from a
 * GoodsDetailSubscriber.
 */
package app.goods.ad;

import android.app.Activity;

import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class GoodsDetailFunction implements Function<Goods, ObservableSource<Goods>> {
    public final GoodsAdHelper helper;

    public final Activity activity;

    public GoodsDetailFunction(GoodsAdHelper helper, Activity activity) {
        this.helper=helper;
        this.activity=activity;
    }

    @Override
    public ObservableSource<Goods> apply(final Goods goods) throws Exception {
        // Observable.create defers the work: the GoodsDetailSubscriber runs only on subscription,
        // and it gets this object, for helper and activity, plus the goods.
        return Observable.create(new GoodsDetailSubscriber(this, goods));
    }
}
