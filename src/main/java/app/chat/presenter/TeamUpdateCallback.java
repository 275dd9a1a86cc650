/*
 * Callback for a team update started through a TeamAvatarUpdateCallback: on success it reloads the
 * team info of the owner's TeamInfoPresenter2 and tells the attached view, and on failure or
 * exception it shows a toast, doing nothing visible when no view is attached.
 */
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
        // The reload uses the presenter's stored team id and runs even when no view is attached.
        TeamInfoPresenter2.requestTeamInfo(owner.presenter, TeamInfoPresenter2.getTeamId(owner.presenter));
        // A view detached meanwhile is not told.
        if (TeamInfoPresenter2.getAttachedView(owner.presenter) == null) return;
        TeamInfoPresenter2.getAttachedView(owner.presenter).doUpdateTeam();
    }

    @Override
    public void onFailed(int code) {
        if (TeamInfoPresenter2.getAttachedView(owner.presenter) == null) return;
        TeamInfoPresenter2.getAttachedView(owner.presenter).showToast(R.string.setting_fail);
    }

    @Override
    public void onException(Throwable exception) {
        if (TeamInfoPresenter2.getAttachedView(owner.presenter) == null) return;
        TeamInfoPresenter2.getAttachedView(owner.presenter).showToast(exception.getMessage());
    }
}
