package app.goods.ad;

import io.reactivex.functions.Consumer;

// String error consumer - fires onError with string message
public class StringErrorConsumer implements Consumer<String> {
    public final AuthEmitterHolder holder;

    public StringErrorConsumer(AuthEmitterHolder holder) {
        this.holder = holder;
    }

    /**
     * Wraps the message in a plain Throwable. A null message gives a Throwable whose message is
     * null.
     */
    @Override
    public void accept(String message) throws Exception {
        // Fire onError with the message
        holder.emitter.onError(new Throwable(message));
    }
}
