package app.goods.ad;

import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class GoodsWithCodeFunction implements Function<Goods, ObservableSource<Goods>> {
    public final GoodsAdHelper owner;
    public final String code;
    public final Goods goods;

    public GoodsWithCodeFunction(GoodsAdHelper owner, String code, Goods goods) {
        this.owner = owner;
        this.code = code;
        this.goods = goods;
    }

    @Override
    public ObservableSource<Goods> apply(Goods goods) throws Exception {
        // Uses the argument goods; the captured goods field stays reachable through this.
        return Observable.create(new PddAuthSubscriber(this, goods));
    }
}
