package app.chat.presenter;

import com.app.chat.R;
import com.netease.nimlib.sdk.RequestCallback;

public class TeamUpdateCallback implements RequestCallback<Void> {
    public final TeamAvatarUpdateCallback owner;

    public TeamUpdateCallback(TeamAvatarUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Void param) {
        // The team info is refreshed before the view is told that the update finished.
        TeamSettingsView.refreshTeamInfo(owner.presenter, TeamSettingsView.getTeamId(owner.presenter));
        // The presenter's view must be attached, because none of these callbacks check it for
        // null.
        TeamSettingsView.getView(owner.presenter).doUpdateTeam();
    }

    @Override
    public void onFailed(int code) {
        TeamSettingsView.getView(owner.presenter).showToast(R.string.setting_fail);
    }

    @Override
    public void onException(Throwable exception) {
        TeamSettingsView.getView(owner.presenter).showToast(exception.getMessage());
    }
}
