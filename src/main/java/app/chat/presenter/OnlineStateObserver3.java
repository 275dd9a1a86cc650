/*
 * Refreshes the ContactPresenter's contact list whenever online state changes.
 */
package app.chat.presenter;

import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;

import java.util.Set;

//在线状态数据变更监听
public class OnlineStateObserver3 implements OnlineStateChangeObserver{
    public final ContactPresenter presenter;

    public OnlineStateObserver3(ContactPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onlineStateChange(Set<String> accounts) {
        // The changed accounts are ignored, so any change reloads the whole list.
        ContactPresenter.viewOf(presenter).updateList();
    }
}
