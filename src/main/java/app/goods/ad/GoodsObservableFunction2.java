/*
 * Maps each Goods to an observable built by Observable.create around a TbAuthorizeSubscribe, a
 * shape that fits RxJava's flatMap-style operators.
 */
package app.goods.ad;

import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class GoodsObservableFunction2 implements Function<Goods, ObservableSource<Goods>> {
    public final GoodsAdHelper holder;
    public final String keyword;
    public GoodsObservableFunction2(GoodsAdHelper holder, String keyword) {
        this.holder = holder;
        this.keyword = keyword;
    }

    @Override
    public ObservableSource<Goods> apply(final Goods goods) throws Exception {
        // Nothing runs until the returned observable is subscribed, and each goods item gets its
        // own subscriber built from this function and that item.
        return Observable.create(new TbAuthorizeSubscribe(GoodsObservableFunction2.this, goods));

    }
}
