/*
 * Reports the outcome of changing a session's remind setting. Success does nothing. On failure or
 * exception, if a view is still attached, it shows a retry toast and sets the switch to the
 * opposite of the requested value. A request to turn reminders on therefore leaves the switch off.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.netease.nimlib.sdk.RequestCallback;

public class SetRemindCallback implements RequestCallback<Void> {
    public final SessionSettingPresenter presenter;
    /**
     * The value that was requested; it is reversed in the view when the request fails.
     */
    public final boolean remind;

    public SetRemindCallback(SessionSettingPresenter presenter, boolean remind) {
        this.presenter = presenter;
        this.remind = remind;
    }

    @Override
    public void onSuccess(Void param) {
    }

    @Override
    public void onFailed(int code) {
        if (SessionSettingPresenter.viewOf(presenter) == null) {
            return;
        }
        SessionSettingPresenter.viewOf(presenter).showToast(R.string.set_fail_plz_try_again_later);
        SessionSettingPresenter.viewOf(presenter).setRemindSwitch(!remind);
    }

    @Override
    public void onException(Throwable exception) {
        if (SessionSettingPresenter.viewOf(presenter) == null) {
            return;
        }
        SessionSettingPresenter.viewOf(presenter).showToast(R.string.set_fail_plz_try_again_later);
        SessionSettingPresenter.viewOf(presenter).setRemindSwitch(!remind);
    }
}
