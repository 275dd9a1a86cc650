/*
 * Handles the outcome of a NIM SDK request that returns nothing. Success posts a
 * CANCEL_SET_TOP_MESSAGE event on the RxBus, while an exception or failure code is shown as a
 * toast on the presenter's view.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.netease.nimlib.sdk.RequestCallback;

public class SettingUpdateCallback implements RequestCallback<Void> {

    public final MessagePresenter2 presenter;

    public SettingUpdateCallback(MessagePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onException(Throwable throwable) {
        // Each toast is guarded by a null check, so a presenter with no view attached drops the
        // message.
        if (MessagePresenter2.getView(presenter) != null) {
            MessagePresenter2.getView(presenter).showToast(throwable.getMessage());
        }
    }

    @Override
    public void onFailed(int code) {
        if (MessagePresenter2.getView(presenter) != null) {
            MessagePresenter2.getView(presenter).showToast(R.string.setting_fail);
        }
    }

    @Override
    public void onSuccess(Void aVoid) {
        // Success never touches the view, so the event is posted even with no view attached.
        RxBus.getInstance().post(new RxBusEvent<>(EventConfig.CANCEL_SET_TOP_MESSAGE));
    }
}
