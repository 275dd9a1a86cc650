package app.goods.ad;

import app.goods.core.ad.*;
import android.app.Activity;

import com.frame.core.entity.Shop;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ShopActivityFunction implements Function<Shop, ObservableSource<Shop>> {
    public final GoodsAdHelper owner;
    public final Activity activity;

    public ShopActivityFunction(GoodsAdHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public ObservableSource<Shop> apply(Shop shop) throws Exception {
        // Each shop gets its own observable. ShopAuthSource reaches the activity through this
        // function.
        return Observable.create(new ShopAuthSource(this, shop));
    }
}
