package app.goods.ad;

import app.goods.core.ad.*;
import com.frame.common.entity.SnGoodsEntity;
import com.frame.core.http.bean.BaseResponse;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

import java.net.URLDecoder;

public class SnUrlResponseConsumer implements Consumer<BaseResponse<String>> {
    public final PromotionUrlSource owner;
    public final ObservableEmitter emitter;

    public SnUrlResponseConsumer(PromotionUrlSource owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<String> response) throws Exception {
        if (response.isOk()) {
            // The response data is a JSON string rather than an entity, so it is parsed here on
            // the thread that delivers the response.
            SnGoodsEntity entity = new Gson().fromJson(response.getData(),
                SnGoodsEntity.class);
            emitter.onNext(URLDecoder.decode(entity.getWapExtendUrl(), "UTF-8"));
        } else {
            // Wrapping the message in a plain Throwable lets subscribers read it through
            // getMessage().
            emitter.onError(new Throwable(response.getMessage()));
        }
    }
}
