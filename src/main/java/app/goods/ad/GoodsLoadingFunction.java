/*
 * Function that maps each Goods to an Observable of Boolean produced by a PlatformLinkSubscriber,
 * bundling the key, handler, loading dialog and activity that subscriber needs into one object.
 */
package app.goods.ad;

import android.app.Activity;
import android.os.Handler;

import com.frame.common.widget.GoodsChainLoadingDialog;
import com.frame.core.entity.Goods;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class GoodsLoadingFunction implements Function<Goods, ObservableSource<Boolean>> {
    public final GoodsAdHelper helper;

    public final String key;
    /**
     * Handler for delayed work; link consumers in this package post their follow-up runnables 2000
     * ms later through a handler reached from their parent.
     */
    public final Handler handler;

    public final GoodsChainLoadingDialog dialog;

    public final Activity activity;

    public GoodsLoadingFunction(GoodsAdHelper helper, String key, Handler handler, GoodsChainLoadingDialog dialog, Activity activity) {
        this.helper=helper;
        this.key=key;
        this.handler=handler;
        this.dialog=dialog;
        this.activity=activity;
    }

    @Override
    public ObservableSource<Boolean> apply(final Goods goods) throws Exception {
        // Nothing runs until subscription, and each subscription builds a fresh
        // PlatformLinkSubscriber for that goods.
        return Observable.create(new PlatformLinkSubscriber(this, goods));
    }
}
