/*
 * As a Runnable, opens the JD app with the click URL carried in a promotion response, then emits
 * true on the enclosing consumer's emitter.
 */
package app.goods.ad;

import com.frame.common.entity.JdGoodsEntity;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.http.bean.BaseResponse;

public class JdAppOpenRunnable implements Runnable {
    public final JdPromotionRetryConsumer owner; public final BaseResponse response;
    public JdAppOpenRunnable(JdPromotionRetryConsumer owner, BaseResponse response) { this.owner = owner; this.response = response; }

    @Override
    public void run() {
        // The response data is cast to JdGoodsEntity, so it must hold one; the app is launched
        // before true is emitted, so downstream only sees success once the launch call has
        // returned.
        ToActivityUtils.INSTANCE.goToJDApp(owner.parent.request.activity, ((JdGoodsEntity)response.getData()).getClickURL());
        owner.emitter.onNext(true);
    }
}
