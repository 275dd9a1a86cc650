/*
 * Reports the result of a mute request to the team member management view. Every outcome hides the
 * loading indicator, and only success also shows the muted state.
 */
package app.chat.presenter;

import com.app.chat.R;
import com.netease.nimlib.sdk.RequestCallback;

public class MuteRequestCallback implements RequestCallback<Void> {

    public final TeamMemberManagePresenter view;

    public MuteRequestCallback(TeamMemberManagePresenter muteSettingView) {
        this.view = muteSettingView;
    }

    @Override
    public void onSuccess(Void param) {
        TeamMemberManagePresenter.getView(view).hideLoading();
        TeamMemberManagePresenter.getView(view).showMuteState(true);
        TeamMemberManagePresenter.getView(view).showToast(R.string.set_mute_success);
    }

    @Override
    public void onFailed(int code) {
        TeamMemberManagePresenter.getView(view).hideLoading();
        // Failure and exception give the same retry-later toast and leave the shown mute state
        // unchanged.
        TeamMemberManagePresenter.getView(view).showToast(R.string.set_mute_fail_plz_retry_later);
    }

    @Override
    public void onException(Throwable exception) {
        TeamMemberManagePresenter.getView(view).hideLoading();
        TeamMemberManagePresenter.getView(view).showToast(R.string.set_mute_fail_plz_retry_later);
    }
}
