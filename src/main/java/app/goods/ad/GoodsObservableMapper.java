package app.goods.ad;

import android.app.Activity;

import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

// Maps each Goods to an Observable created from a TradeHolder
public class GoodsObservableMapper implements Function<Goods, ObservableSource<Goods>> {
    public final GoodsAdHelper helper;
    public final Activity activity;

    public GoodsObservableMapper(GoodsAdHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    /**
     * Observable.create defers work, so TradeHolder runs once for each subscription to the
     * returned Observable.
     */
    @Override
    public ObservableSource<Goods> apply(Goods goods) throws Exception {
        // Convert Goods to Observable
        return Observable.create(new TradeHolder(this, goods));
    }
}
