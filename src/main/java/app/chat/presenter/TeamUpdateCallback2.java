/*
 * Reports the outcome of a NIM request to the view attached to a ChatBackgroundPresenter: failure
 * shows a retry-later toast, success closes the dialog, and every outcome hides the loading
 * indicator.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.netease.nimlib.sdk.RequestCallback;

public class TeamUpdateCallback2 implements RequestCallback<Void> {
    /**
     * Named view but holds the presenter; the view is fetched from it on each call.
     */
    public final ChatBackgroundPresenter view;

    @Override
    public void onException(Throwable th) {
        ChatBackgroundPresenter.getAttachedView(this.view).showToast(R.string.update_fail_plz_retry_later);
        ChatBackgroundPresenter.getAttachedView(this.view).hideLoading();
    }

    @Override
    public void onFailed(int i) {
        ChatBackgroundPresenter.getAttachedView(this.view).showToast(R.string.update_fail_plz_retry_later);
        ChatBackgroundPresenter.getAttachedView(this.view).hideLoading();
    }

    @Override
    public void onSuccess(Void r1) {
        ChatBackgroundPresenter.getAttachedView(this.view).hideLoading();
        ChatBackgroundPresenter.getAttachedView(this.view).dismissDialog();
    }

    public TeamUpdateCallback2(ChatBackgroundPresenter chatBackgroundPresenter) {
        this.view = chatBackgroundPresenter;
    }
}
