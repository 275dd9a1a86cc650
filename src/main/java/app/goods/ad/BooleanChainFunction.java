/*
 * Maps each Boolean to a fresh Observable whose subscribe logic is BooleanChainSource, built from
 * this function and the value. The refresh and cacheOnly flags are stored here so that source can
 * read them, and nothing runs until the returned Observable is subscribed.
 */
package app.goods.ad;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class BooleanChainFunction implements Function<Boolean, ObservableSource<Boolean>> {
    public final GoodsAdHelper owner;
    public final boolean refresh;
    public final boolean cacheOnly;

    public BooleanChainFunction(GoodsAdHelper owner,
                                boolean refresh, boolean cacheOnly) {
        this.owner = owner;
        this.refresh = refresh;
        this.cacheOnly = cacheOnly;
    }

    @Override
    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
        return Observable.create(new BooleanChainSource(this, aBoolean));
    }
}
