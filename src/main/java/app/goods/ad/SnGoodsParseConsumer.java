/*
 * Reads a server reply carrying goods data as a JSON string: on success it parses it into an
 * SnGoodsEntity with Gson and schedules an SnJumpRunnable, otherwise it ends the emitter with the
 * server's message as the error.
 */
package app.goods.ad;

import com.frame.common.entity.SnGoodsEntity;
import com.frame.core.http.bean.BaseResponse;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public class SnGoodsParseConsumer implements Consumer<BaseResponse<String>> {
    public final PlatformLinkSubscriber holder;
    public final ObservableEmitter emitter;

    public SnGoodsParseConsumer(PlatformLinkSubscriber holder, ObservableEmitter emitter) {
        this.holder = holder;
        this.emitter = emitter;
    }

    @Override
    public void accept(BaseResponse<String> response) throws Exception {
        if (response.isOk()) {
            SnGoodsEntity snGoodsEntity = new Gson().fromJson(response.getData(), SnGoodsEntity.class);
            // The runnable is posted to the request's handler with a 1500 millisecond delay; this
            // consumer itself emits no value on success.
            holder.request.handler.postDelayed(new SnJumpRunnable(SnGoodsParseConsumer.this, snGoodsEntity), 1500);
        } else
            emitter.onError(new Throwable(response.getMessage()));
    }
}
