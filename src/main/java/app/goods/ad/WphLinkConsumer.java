/*
 * Turns a link response into a URL: the data string is parsed into WphGoodsEntity and its url is
 * emitted, while a failed response becomes an error carrying the server message.
 */
package app.goods.ad;

import app.goods.core.ad.*;
import com.frame.common.entity.WphGoodsEntity;
import com.frame.core.http.bean.BaseResponse;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class WphLinkConsumer implements Consumer<BaseResponse<String>> {
    public final PromotionUrlSource helper;
    public final ObservableEmitter emitter;

    public WphLinkConsumer(PromotionUrlSource helper, ObservableEmitter emitter) {
        this.helper=helper;
        this.emitter=emitter;
    }

    @Override
    public void accept(BaseResponse<String> body) throws Exception {
        if (body.isOk()) {
            // The data arrives as a JSON string rather than a typed object, so it needs an
            // explicit Gson parse.
            WphGoodsEntity result=new Gson().fromJson(body.getData(),

                    WphGoodsEntity.class);
            emitter.onNext(result.getUrl());
        } else {
            emitter.onError(new Throwable(body.getMessage()));
        }
    }
}
