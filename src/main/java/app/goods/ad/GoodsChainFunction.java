/*
 * Maps each Goods to a new Observable whose subscribe logic is GoodsChainSource, built from this
 * function and the goods. The stored activity is reachable from that source through this function.
 */
package app.goods.ad;

import android.app.Activity;

import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class GoodsChainFunction implements Function<Goods, ObservableSource<Goods>> {
    public final GoodsAdHelper owner;
    public final Activity activity;

    public GoodsChainFunction(GoodsAdHelper owner,
                              Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public ObservableSource<Goods> apply(Goods goods) throws Exception {
        // Observable.create runs the source's subscribe once per subscriber.
        return Observable.create(new GoodsChainSource(this, goods));
    }
}
