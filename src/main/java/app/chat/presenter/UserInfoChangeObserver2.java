/*
 * Refreshes the SessionInfoPresenter only when a batch of changed ids includes its teamId. Any
 * other batch is ignored.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.user.UserInfoObserver;

import java.util.List;

public class UserInfoChangeObserver2 implements UserInfoObserver {

    public final SessionInfoPresenter holder;

    public UserInfoChangeObserver2(SessionInfoPresenter holder) {
        this.holder = holder;
    }

    @Override
    public void onUserInfoChanged(List<String> list) {
        if (!list.contains(holder.teamId)) {
            return;
        }
        holder.refresh();
    }
}
