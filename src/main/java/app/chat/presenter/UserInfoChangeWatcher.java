/*
 * Relays user profile changes for the given accounts to ContactPresenter.notifyFriendsChanged,
 * tagging the call with "onUserInfoChanged" and the fixed flags true and false.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.user.UserInfoObserver;

import java.util.List;

/**
 * 监听用户资料变化
 */
public class UserInfoChangeWatcher implements UserInfoObserver {
    public final ContactPresenter presenter;

    public UserInfoChangeWatcher(ContactPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserInfoChanged(List<String> accounts) {
        ContactPresenter.notifyFriendsChanged(presenter, accounts, "onUserInfoChanged",true, false);
    }
}
