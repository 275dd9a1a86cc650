/*
 * A flat-map step that creates a new Observable for each incoming goods item, with its subscribe
 * logic in GoodsAuthSource. The shop id and original goods are kept here so that source can reach
 * them through its owner.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class GoodsCheckFunction implements Function<Goods, ObservableSource<Goods>> {
    public final GoodsAdHelper owner;
    public final String shopId;
    public final Goods originalGoods;

    public GoodsCheckFunction(GoodsAdHelper owner, String shopId, Goods originalGoods) {
        this.owner = owner;
        this.shopId = shopId;
        this.originalGoods = originalGoods;
    }

    @Override
    public ObservableSource<Goods> apply(Goods goods) throws Exception {
        return Observable.create(new GoodsAuthSource(this, goods));
    }
}
