/*
 * Turns one link-conversion response into a single event on an Observable. Taobao-link goods yield
 * the short URL and other goods yield the long tpwd. A failed response or an empty link becomes
 * onError.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import android.text.TextUtils;

import com.frame.common.entity.DtkGoodsEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class ShortUrlConsumer implements Consumer<BaseResponse<DtkGoodsEntity>> {
    public final PromotionUrlSource source;
    public final ObservableEmitter emitter;

    public ShortUrlConsumer(PromotionUrlSource promotionUrlSource, ObservableEmitter observableEmitter) {
        this.source = promotionUrlSource;
        this.emitter = observableEmitter;
    }

    @Override
    public void accept(BaseResponse<DtkGoodsEntity> baseResponse) throws Exception {
        if (baseResponse.isOk()) {
            String link;
            // The goods on the PromotionUrlSource decides which field of the response data carries
            // the link.
            if (this.source.goods.isTaoBaoLink()) {
                link = baseResponse.getData().getShortUrl();
            } else {
                link = baseResponse.getData().getLongTpwd();
            }
            // TextUtils.isEmpty treats both null and "" as empty, so a missing link is reported as
            // an error rather than emitted.
            if (TextUtils.isEmpty(link)) {
                this.emitter.onError(new Throwable("淘宝转链异常,请重试"));
            } else {
                // onNext is called without onComplete, so the emitter delivers the link but does
                // not end the stream here.
                this.emitter.onNext(link);
            }
        } else {
            // For a failed response, the server's message becomes the error text.
            this.emitter.onError(new Throwable(baseResponse.getMessage()));
        }
    }
}
