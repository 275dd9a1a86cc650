/*
 * Reports the outcome of a clear-record request on the session settings view: a success toast, or
 * a failure toast carrying the error code; exceptions show nothing.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.netease.nimlib.sdk.RequestCallback;

public class ClearRecordCallback implements RequestCallback<Void> {

    public final SessionSettingPresenter linkView;

    public ClearRecordCallback(SessionSettingPresenter settingPresenter) {
        this.linkView = settingPresenter;
    }

    @Override
    public void onSuccess(Void param) {
       SessionSettingPresenter.viewOf(linkView).showToast(R.string.clear_record_success);
    }

    @Override
    public void onFailed(int code) {
        // The localized failure text is followed directly by the numeric code, with no separator.
        SessionSettingPresenter.viewOf(linkView).showToast(SessionSettingPresenter.viewOf(linkView).getContextResource().getString(R.string.setting_fail) + code);
    }

    @Override
    public void onException(Throwable exception) {
        // do nothing
    }
}
