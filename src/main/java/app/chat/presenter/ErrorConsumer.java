/*
 * Receives errors from an RxJava stream on behalf of a RecomdGoodsPresenter; accept takes no
 * action on them.
 */
package app.chat.presenter;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {
    public final RecomdGoodsPresenter presenter;

    public ErrorConsumer(RecomdGoodsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
