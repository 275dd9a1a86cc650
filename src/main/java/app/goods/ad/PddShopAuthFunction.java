/*
 * Mapping step that replaces each Shop with a fresh Observable whose emission logic lives in
 * PddShopSubscribe; nothing runs until that Observable is subscribed, and each subscription runs
 * it again.
 */
package app.goods.ad;

import com.frame.core.entity.Shop;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class PddShopAuthFunction implements Function<Shop, ObservableSource<Shop>> {
    public final GoodsAdHelper owner; public final String key;
    public PddShopAuthFunction(GoodsAdHelper owner, String key) {this.owner = owner; this.key = key;}

    @Override public ObservableSource<Shop> apply(Shop shop) throws Exception {
        return Observable.create(new PddShopSubscribe(this, shop));
    }
}
