/*
 * Handles the result of a modify request made through FriendAddPresenter, reaching its view only
 * through the static getView accessor. Success asks the view to refresh the nickname. Failure and
 * exception both hide the loading indicator and show a retry-later toast.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * 修改回调
 */

public class ModifyTeamCallback implements RequestCallback<Void> {
    public final FriendAddPresenter presenter;

    public ModifyTeamCallback(FriendAddPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Void aVoid) {

        FriendAddPresenter.getView(presenter).refreshNick();

    }

    @Override
    public void onFailed(int code) {
        FriendAddPresenter.getView(presenter).hideLoading();
        FriendAddPresenter.getView(presenter).showToast(R.string.modify_fail_plz_retry_later);
    }

    @Override
    public void onException(Throwable throwable) {
        FriendAddPresenter.getView(presenter).hideLoading();
        FriendAddPresenter.getView(presenter).showToast(R.string.modify_fail_plz_retry_later);
    }
}
