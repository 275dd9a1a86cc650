package app.goods.ad;

import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class GoodsObservableFunction implements Function<Goods, ObservableSource<Goods>> {
    public final GoodsAdHelper owner;
    public final Goods goods;

    public GoodsObservableFunction(GoodsAdHelper owner, Goods goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public ObservableSource<Goods> apply(Goods goods) throws Exception {
        // The goods passed to apply, not the captured field, is handed on; the two can differ.
        return Observable.create(new GoodsAuthSubscribe(this, goods));
    }
}
