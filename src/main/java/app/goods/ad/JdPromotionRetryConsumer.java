/*
 * Handles a JD link-conversion response: a usable click URL goes to a JdAppOpenRunnable posted
 * 2000 ms later on the parent's handler, an empty one triggers a retry through selectJdOutUrl, and
 * a failed response ends the stream with an error.
 */
package app.goods.ad;

import android.text.TextUtils;

import com.frame.common.entity.JdGoodsEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class JdPromotionRetryConsumer implements Consumer<BaseResponse<BaseResponse<JdGoodsEntity>>> {
    public final PlatformLinkSubscriber parent;
    public final int[] clickCounts;
    public final ObservableEmitter emitter;

    public final Consumer fallback;

    public JdPromotionRetryConsumer(PlatformLinkSubscriber parent, int[] clickCounts, ObservableEmitter emitter, Consumer fallback) {

        this.parent = parent;

        this.clickCounts=clickCounts;
        this.emitter=emitter;
        this.fallback=fallback;
    }

    @Override
    public void accept(BaseResponse<BaseResponse<JdGoodsEntity>> response) throws Exception {
        if (response.isOk()) {
            clickCounts[1]++;// 转链计数

            final BaseResponse<JdGoodsEntity> result=response.getData();
            if (result == null || result.getData() == null || TextUtils.isEmpty(result.getData().getClickURL())) {
                // Worked example if clickCounts[1] starts at 0: the first empty result makes it 1
                // and retries, and the second empty result makes it 2 and errors with a
                // conversion-failed message.
                if (clickCounts[1] == 2) {
                    emitter.onError(new Throwable("转链失败"));
                    return;
                }

                final JdGoodsEntity.param parameter=new JdGoodsEntity.param();
                parameter.setMaterialId(parent.goods.getGoodsUrl());
                // The retry subscribes this same consumer, so its reply re-enters accept and the
                // counter still applies; request errors go to fallback.
                RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectJdOutUrl(parameter).subscribe(this, fallback);

                return;
            }

            parent.request.handler.postDelayed(new JdAppOpenRunnable(this, result), 2000L);
        } else {
            emitter.onError(new Throwable(response.getMessage()));
        }
    }
}
