/*
 * Refreshes the team-settings view's user info whenever the UI kit reports changed user info.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.user.UserInfoObserver;

import java.util.List;

public class UserInfoChangeObserver implements UserInfoObserver {

    public final TeamSettingPresenter presenter;

    public UserInfoChangeObserver(TeamSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserInfoChanged(List<String> accounts) {
        // The changed account list is not used; any change refreshes the whole view, which must
        // still be attached.
        TeamSettingPresenter.getView(presenter).refreshUserInfo();
    }
}
