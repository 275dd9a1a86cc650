/*
 * Completes a group-exit request. Whatever the outcome, it posts a chat-finish event on RxBus and
 * closes the group profile screen.
 */
package app.chat.presenter;

import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.netease.nimlib.sdk.RequestCallback;

public class ExitEventCallback implements RequestCallback<Void> {
    public final GroupProfilePresenter presenter;

    public ExitEventCallback(GroupProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Void param) {
        // Success, a failure code and an exception are all handled the same way, so both screens
        // close even when the request did not succeed.
        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.CHAT_ACTIVITY_FINISH));
        GroupProfilePresenter.getView(presenter).finishActivity();
    }

    @Override
    public void onFailed(int code) {
        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.CHAT_ACTIVITY_FINISH));
        GroupProfilePresenter.getView(presenter).finishActivity();
    }

    @Override
    public void onException(Throwable exception) {
        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.CHAT_ACTIVITY_FINISH));
        GroupProfilePresenter.getView(presenter).finishActivity();
    }
}
