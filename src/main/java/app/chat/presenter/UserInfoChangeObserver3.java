/*
 * Whenever the user-info observer fires, whatever accounts are listed, it calls
 * presenter.showLoading(false) on RecentContactsPresenter.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.user.UserInfoObserver;

import java.util.List;

public class UserInfoChangeObserver3 implements UserInfoObserver{
    public final RecentContactsPresenter presenter;

    public UserInfoChangeObserver3(RecentContactsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserInfoChanged(List<String> accounts) {
        presenter.showLoading(false);
    }
}
