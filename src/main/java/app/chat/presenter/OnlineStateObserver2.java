/*
 * Listens for online-state changes and refreshes the held session presenter only when its teamId
 * is among the changed accounts and its view is still attached; a null set is ignored.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;

import java.util.Set;

public class OnlineStateObserver2 implements OnlineStateChangeObserver {

    public final SessionInfoPresenter presenter;

    public OnlineStateObserver2(SessionInfoPresenter sessionInfoPresenter) {
        this.presenter = sessionInfoPresenter;
    }

    @Override
    public void onlineStateChange(Set<String> accounts) {
        if (accounts == null) {
            return;
        }

        String account = presenter.teamId;
        if (account != null && accounts.contains(account) && SessionInfoPresenter.getView(presenter) != null) {
            presenter.refresh();
        }
    }
}
