/*
 * Turns any error from an Rx stream into a call to the chat presenter's updateTeam2, ignoring the
 * throwable itself.
 */
package app.chat.presenter;

import io.reactivex.functions.Consumer;

public class ErrorConsumer3 implements Consumer<Throwable> {

    public final ChatPresenter presenter;

    public ErrorConsumer3(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        presenter.updateTeam2();
    }


}
