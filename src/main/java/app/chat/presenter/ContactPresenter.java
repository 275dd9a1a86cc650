/*
 * Keeps a contact view in step with IM data by registering four observers in init and
 * unregistering them in detachView. Observer callbacks come back through the static notify
 * helpers, which lead into reloadIfFriendChanged. That method drops empty change lists, can
 * require a friend among the changed accounts, logs the change and asks the attached view to
 * reload. The view field is shared by attachView, detachView and the reload step.
 */
package app.chat.presenter;

import com.frame.common.base.BaseAppPresenter;
import com.frame.core.utils.LogUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.Observer;

import java.util.List;

import app.chat.contract.HomeContract;

public class ContactPresenter extends BaseAppPresenter implements HomeContract.HomePresenter {

    /**
     * Set by attachView and cleared to null by detachView; every reload request goes to whatever
     * view is held here.
     */
    public HomeContract.ContactView view;


    /**
     * The observers hold this presenter so their callbacks can call back into it through the
     * static helpers below.
     */
    public ContactChangedObserver contactObserver = new ContactChangeObserver2(this);

    public UserInfoObserver userInfoObserver = new UserInfoChangeWatcher(this);

    public Observer<Void> syncObserver = new DelayedRefreshObserver(this);

    public OnlineStateChangeObserver onlineStateObserver = new OnlineStateObserver3(this);

    /**
     * With true the user info and contact observers are added, with false removed; the sync
     * completion observer is handed to observeSyncDataCompletedEvent on both paths.
     */
    private void registerContactObservers(boolean register) {
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
        LoginSyncDataStatusObserver.getInstance().observeSyncDataCompletedEvent(syncObserver);
    }

    /**
     * Entry point for observers that treats the accounts as friends already, so the friend lookup
     * is skipped.
     */
    public static void notifyContactsChanged(ContactPresenter presenter, List changedList, String reason, boolean shouldReload) {
        presenter.onContactsChanged(changedList, reason, shouldReload);
    }

    /**
     * When online state is disabled in the UI kit, both registering and unregistering are skipped,
     * so init and detachView stay symmetric.
     */
    private void registerOnlineStateObserver(boolean register) {
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateObserver, register);
    }

    /**
     * Entry point that lets the caller choose whether the friend lookup runs.
     */
    public static void notifyFriendsChanged(ContactPresenter presenter, List changedList, String reason, boolean shouldReload,
            boolean assertIsFriend) {
        presenter.reloadIfFriendChanged(changedList, reason, shouldReload, assertIsFriend);
    }

    public static HomeContract.ContactView viewOf(ContactPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void attachView(HomeContract.ContactView view) {
        this.view = view;
    }

    /**
     * Undoes attachView and init: the view is dropped, then both observer groups are unregistered.
     */
    @Override
    public void detachView() {
        this.view = null;
        registerContactObservers(false);
        registerOnlineStateObserver(false);
    }

    @Override
    public void init() {
        registerContactObservers(true);
        registerOnlineStateObserver(true);
    }

    private void onContactsChanged(List<String> changedList, String reason, boolean shouldReload) {
        reloadIfFriendChanged(changedList, reason, shouldReload, true);
    }

    /**
     * Example: for ["a","b"] with assertIsFriend false and only "b" a friend, invoke is true again
     * at "b", the log lists "a b , changed size=2" and the view reloads. If neither is a friend,
     * nothing is logged. A null or empty list, such as the null list sent after login sync,
     * returns before any reload.
     */
    private void reloadIfFriendChanged(List<String> changedList, String reason, boolean shouldReload, boolean assertIsFriend) {
        boolean invoke = true;
        if (changedList == null || changedList.isEmpty()) {
            return;
        }
        // without the assertion, reload only when a friend is among the changed accounts
        if (!assertIsFriend) {
            invoke = false;
            for (String account : changedList) {
                if (NimUIKit.getContactProvider().isMyFriend(account)) {
                    invoke = true;
                    break;
                }
            }
        }
        if (!invoke) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ContactFragment received data changed as [" + reason + "] : ");
        if (changedList != null && !changedList.isEmpty()) {
            for (String account : changedList) {
                sb.append(account).append(" ");
            }
            sb.append(", changed size=" + changedList.size());
        }
        LogUtils.i("CONTACT", sb.toString());
        // shouldReload is passed to the view unchanged.
        view.reload(shouldReload);
    }
}
