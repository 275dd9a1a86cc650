package app.chat.presenter;

import com.app.chat.R;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * Closes out the loading state of a team update. Both failure paths show the same retry toast.
 * Only success reports the changed background, so after a failure the page stays open for another
 * attempt.
 */
public class TeamUpdateCallback2 implements RequestCallback<Void> {
    public final ChatBackgroundPresenter view;

    @Override
    public void onException(Throwable th) {
        ChatBackgroundPresenter.getView(this.view).showToast(R.string.update_fail_plz_retry_later);
        ChatBackgroundPresenter.getView(this.view).hideLoading();
    }

    @Override
    public void onFailed(int code) {
        ChatBackgroundPresenter.getView(this.view).showToast(R.string.update_fail_plz_retry_later);
        ChatBackgroundPresenter.getView(this.view).hideLoading();
    }

    @Override
    public void onSuccess(Void param) {
        ChatBackgroundPresenter.getView(this.view).hideLoading();
        ChatBackgroundPresenter.getView(this.view).onBackgroundChanged();
    }

    public TeamUpdateCallback2(ChatBackgroundPresenter chatBackgroundPresenter) {
        this.view = chatBackgroundPresenter;
    }
}
