package app.goods.ad;

import io.reactivex.functions.Consumer;

// Auth response consumer - emits true for any result
public class AuthSuccessConsumer implements Consumer<Boolean> {
    public final AuthEmitterHolder holder;

    public AuthSuccessConsumer(AuthEmitterHolder holder) {
        this.holder = holder;
    }

    /**
     * Emits true even when result is false or null. The Boolean is never read.
     */
    @Override
    public void accept(Boolean result) throws Exception {
        // The value is ignored: always emit true
        holder.emitter.onNext(true);
    }
}
