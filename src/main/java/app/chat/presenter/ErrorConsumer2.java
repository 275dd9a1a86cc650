/*
 * Handles any error of an RxJava stream by ignoring the throwable and calling
 * ChatPresenter.callLoadServices on the held presenter.
 */
package app.chat.presenter;

import io.reactivex.functions.Consumer;

public class ErrorConsumer2 implements Consumer<Throwable> {
    public final ChatPresenter presenter;

    public ErrorConsumer2(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ChatPresenter.callLoadServices(presenter);
    }
}
