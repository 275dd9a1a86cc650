/*
 * Turns a goods-link response into a link to open. On success it takes the first non-empty of the
 * coupon, short and item URLs and schedules a CouponOpenTask on the request's handler. A response
 * that is not OK fails the emitter with the response's message.
 */
package app.goods.ad;

import android.text.TextUtils;

import com.frame.common.entity.DtkGoodsEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class CouponUrlConsumer implements Consumer<BaseResponse<DtkGoodsEntity>> {
    public final PlatformLinkSubscriber holder;
    public final ObservableEmitter emitter;

    public CouponUrlConsumer(PlatformLinkSubscriber holder, ObservableEmitter emitter) {
        this.holder = holder;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<DtkGoodsEntity> response) throws Exception {
        if (response.isOk()) {
            // Fall back from the coupon link to the short link, then to the item link
            String url = response.getData().getCouponClickUrl();
            if (TextUtils.isEmpty(url)) {
                url = response.getData().getShortUrl();
            }
            if (TextUtils.isEmpty(url)) {
                url = response.getData().getItemUrl();
            }
            if (TextUtils.isEmpty(url)) {
                // When all three links are empty the emitter fails with a fixed message, so the
                // stream ends with an error.
                emitter.onError(new Throwable("转链异常"));
            } else {
                // The task runs 2000 ms later on the handler's thread and receives this consumer
                // and the chosen URL.
                holder.request.handler.postDelayed(new CouponOpenTask(this, url), 2000);
            }
        } else {
            emitter.onError(new Throwable(response.getMessage()));
        }
    }
}
