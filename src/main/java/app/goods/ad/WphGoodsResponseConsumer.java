package app.goods.ad;

import com.frame.common.entity.WphGoodsEntity;
import com.frame.core.http.bean.BaseResponse;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class WphGoodsResponseConsumer implements Consumer<BaseResponse<String>> {
    public final PlatformLinkSubscriber owner;
    public final ObservableEmitter emitter;

    public WphGoodsResponseConsumer(PlatformLinkSubscriber owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<String> response) throws Exception {
        if (response.isOk()) {
            WphGoodsEntity entity = new Gson().fromJson(response.getData(), WphGoodsEntity.class);
            // 2000L is milliseconds, so the jump runs about 2 seconds later on the handler's
            // thread; this method itself emits nothing on success.
            owner.request.handler.postDelayed(new GoToWphRunnable(this, entity), 2000L);
        } else {
            emitter.onError(new Throwable(response.getMessage()));
        }
    }
}
