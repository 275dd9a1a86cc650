/*
 * Whatever the outcome of an IM SDK request with no result value, this callback posts the
 * CHAT_ACTIVITY_FINISH event on the RxBus. Success, a failure code and an exception all lead to
 * the same event.
 */
package app.chat.presenter;

import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.netease.nimlib.sdk.RequestCallback;

public class ChatRefreshCallback implements RequestCallback<Void> {
    public final GroupProfilePresenter presenter;

    public ChatRefreshCallback(GroupProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Void aVoid) {

        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.CHAT_ACTIVITY_FINISH));

    }

    @Override
    public void onFailed(int code) {


        // The failure code is not inspected, so listeners see the same finish event as on success.
        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.CHAT_ACTIVITY_FINISH));

    }

    @Override
    public void onException(Throwable throwable) {

        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.CHAT_ACTIVITY_FINISH));

    }
}
