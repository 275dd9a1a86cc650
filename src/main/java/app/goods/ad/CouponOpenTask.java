/*
 * Runnable that emits true on the owning consumer's emitter, then asks ToActivityUtils to open the
 * url in Taobao from the request's activity.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import com.frame.common.utils.ToActivityUtils;

public class CouponOpenTask implements Runnable {
    public final CouponUrlConsumer owner;
    public final String url;

    public CouponOpenTask(CouponUrlConsumer owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        // True goes downstream before the open is even attempted.
        owner.emitter.onNext(true);
        ToActivityUtils.INSTANCE.goToTaoBao(owner.holder.request.activity,url,new BooleanNoopConsumer(this),new app.goods.core.ad.ErrorForwardConsumer(this));
    }
}
