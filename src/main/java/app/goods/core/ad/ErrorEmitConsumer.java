package app.goods.core.ad;

import app.goods.ad.*;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * <p>发送通道错误消息<p/>
 *
 */
public class ErrorEmitConsumer implements Consumer<Throwable> {

    public final TbAuthorizeOnSubscribe owner;
    public final ObservableEmitter emitter;

    /** What a page list hears of the page it turned to (the short-video list). */
    public interface ErrorCallback {
        void onPageChange(int index);
    }

    public ErrorEmitConsumer() {
        this(null, null);
    }

    /**
     * The owner is kept, but accept does not use it.
     */
    public ErrorEmitConsumer(TbAuthorizeOnSubscribe owner,ObservableEmitter emitter) {
        this.owner =owner;
        this.emitter = emitter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The throwable is forwarded unchanged and ends the stream.
        emitter.onError(throwable);
    }
}
