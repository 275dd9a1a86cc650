/*
 * Turns each incoming Boolean into a new Observable built by PermissionSubscribe. It is used as a
 * flatMap step, so every upstream value opens its own inner stream. The helper, both flags and the
 * activity are kept here as fields for that subscriber to read.
 */
package app.goods.ad;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class AuthCheckFunction implements Function<Boolean, ObservableSource<Boolean>> {

    public final GoodsAdHelper owner;
    public final boolean checkAuth;
    public final boolean refresh;
    public final Activity activity;

    public AuthCheckFunction(GoodsAdHelper goodsAdHelper, boolean auth, boolean refresh, Activity activity) {
        this.owner = goodsAdHelper;
        this.checkAuth = auth;
        this.refresh = refresh;
        this.activity = activity;
    }

    @Override
    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
        // Nothing runs until the returned Observable is subscribed; PermissionSubscribe then gets
        // this function and the value it is mapping.
        return Observable.create(new PermissionSubscribe(this, aBoolean));
    }
}
