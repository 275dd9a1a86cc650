/*
 * RxJava function that maps each incoming Boolean to a new Observable. Its subscription is handled
 * by a PddRecordSubscribe, which gets this function (with its helper, force flag and activity) and
 * that value.
 */
package app.goods.ad;

import android.app.Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ActivityPermissionFunction implements Function<Boolean, ObservableSource<Boolean>> {

    public final GoodsAdHelper helper;

    public final boolean force;

    public final Activity activity;

    public ActivityPermissionFunction(GoodsAdHelper helper, boolean force, Activity activity) {
        this.helper = helper;
        this.force = force;
        this.activity = activity;
    }

    @Override
    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
        // Observable.create defers the work, so the PddRecordSubscribe logic runs on each
        // subscription, not when apply is called.
        return Observable.create(new PddRecordSubscribe(this, aBoolean));
    }

}
