package app.goods.ad;

import app.goods.core.ad.*;
import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Lazily builds a link Observable for each goods item.
 */
public class GoodsLinkFunction implements Function<Goods, ObservableSource<String>> {
    public final GoodsAdHelper owner; public final String key; public final Goods goods;
    public GoodsLinkFunction(GoodsAdHelper owner, String key, Goods goods) {this.owner = owner; this.key = key; this.goods = goods;}

    @Override
    public ObservableSource<String> apply(Goods goods) throws Exception {
        // Uses the goods passed to apply, not the goods field. Each subscription to the returned
        // Observable runs PromotionUrlSource again.
        return Observable.create(new PromotionUrlSource(this, goods));
    }
}
