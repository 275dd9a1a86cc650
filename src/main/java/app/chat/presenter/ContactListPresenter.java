/*
 * Drives a friend profile and verification screen for one account. setAccount loads the user info
 * asynchronously and reads the blacklist, message reminder and friendship flags from the friend
 * service, pushing each to the view when one is attached. Deleting a friend, applying to add one
 * and the verification check go to the app backend through startTask, which shows a loading state
 * and reports the response message or the error as a toast. deleteFriend, addFriend and
 * checkFriendVerification dereference the view at once, so attachView must run before them.
 * attachView also registers the blacklist and mute list observers that detachView unregisters.
 */
package app.chat.presenter;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.FriendEntity;
import com.app.chat.nim.DemoCache;
import com.frame.common.base.BaseAppPresenter;
import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import app.chat.contract.FriendSettingContract;

public class ContactListPresenter extends BaseAppPresenter implements FriendSettingContract.Presenter {
    /**
     * Holds the screen; it is null before attachView and after detachView, which is why every
     * asynchronous callback checks it before use.
     */
    public FriendSettingContract.VerificationView view;
    /**
     * Target of the reminder, delete and add friend calls; while it is null, loadUserInfo returns
     * without doing anything.
     */
    public String account;//用户
    public ContactChangedObserver contactChangedObserver;
    public Observer<MuteListChangedNotify> muteListObserver;

    public ContactListPresenter() {
        // Both observers are created once and receive this presenter, so registerObservers can
        // register and later unregister the same instances.
        contactChangedObserver = new BlackListObserver(this);//当前个人黑名单观察者
        muteListObserver = new MuteListObserver(this);//观察某帐号在其他端的“消息提醒”开关
    }

    /**
     * The one flag drives both subscriptions: attachView passes true and detachView passes false.
     */
    private void registerObservers(boolean register) {
        NimUIKit.getContactChangedObservable().registerObserver(contactChangedObserver, register);
        NIMClient.getService(FriendServiceObserve.class).observeMuteListChangedNotify(muteListObserver, register);

    }

    /**
     * **************************** 初始化 ****************************
     */

    /**
     * 设置用户资料
     */
    @Override
    public void setAccount(String account) {
        // The field is set before the two loads because both of them read it rather than a
        // parameter.
        this.account = account;
        // 获取用户信息
        loadUserInfo();
        // 获取用户相关
        loadFriendSettings();
    }

    @Override
    public void setRemindEnabled(boolean enabled) {
        // The SDK call completes asynchronously; SetRemindCallback2 gets this presenter and the
        // requested flag so it can act on the outcome.
        NIMClient.getService(FriendService.class).setMessageNotify(account, enabled).setCallback(new SetRemindCallback2(this, enabled));

    }

    @Override
    public void onUserInfoChanged(String account) {
        // The argument is ignored, and the info is reloaded for the stored account.
        loadUserInfo();
    }

    @Override
    public void onBlacklistSetFailed(boolean isRemove) {
        if (view != null) {
            // With no view attached, the failure is dropped silently.
            view.showToast(R.string.set_fail_plz_try_again_later1);//设置失败，请稍后再试

            // The blacklist switch goes back to its state before the failed change.
            view.setBlacklistSwitch(isRemove);
        }
    }

    /**
     * Static accessors let helper classes in this package read the view and trigger the private
     * friend status update.
     */
    public static FriendSettingContract.VerificationView getView(ContactListPresenter contactListPresenter) {
        return contactListPresenter.view;
    }

    public static void checkFriendStatus(ContactListPresenter contactListPresenter) {
        contactListPresenter.updateFriendStatus();
    }

    private void updateFriendStatus() {
        // isMyFriend returns its answer directly, so the switch is updated in the same call.
        boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(account);
        if (view != null) {
            view.setIsFriend(isFriend);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        this.view = null;
        // Unregistering here matches the registration made in attachView.
        registerObservers(false);
    }

    /**
     * **************************** 删除好友 ****************************
     */

    @Override
    public void deleteFriend() {
        // There is no null check here, so an attached view is required before calling this.
        view.showLoading(R.string.str_deleting);//正在删除
        final FriendEntity.param param = new FriendEntity.param();
        param.setFriendId(account);
        startTask(ChatApp.getInstance().getService().deleteUserFriend(param), response -> {
            if (view != null) {
                view.hideLoading();
            }
            if (response.isOk()) {
                // The finish event is posted before this screen closes, so its listeners are
                // notified even if no view is attached.
                RxBus.getInstance().post(new RxBusEvent<>(EventConfig.CHAT_ACTIVITY_FINISH));
                if (view != null) {
                    view.finishActivity();
                }
            } else {
                if (view != null) {
                    view.showToast(response.getMessage());
                }
            }
        }, error -> {
            if (view != null) {
                view.hideLoading();
                view.showToast(error.getMessage());
            }
        });
    }

    // 获取用户、群的相关信息
    public void loadFriendSettings() {
        // Nothing is loaded when no one is logged in or the viewed account is the logged-in one.
        // For example, logged in as "a" and viewing "a" leaves all switches untouched.
        if (DemoCache.getAccount() == null || DemoCache.getAccount().equals(account)) {
            //未登录或查看的是自己时不处理
            return;
        }

        // Black List
        boolean isInBlackList;
        // Both flags are read before touching the view, and they are dropped when none is
        // attached.
        isInBlackList = NIMClient.getService(FriendService.class).isInBlackList(account);
        // Remind Switch
        boolean isNeedRemind = NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
        if (view != null) {
            view.setBlacklistSwitch(isInBlackList);
            // remind
            view.setRemindSwitch(isNeedRemind);
        }
        // friend
        updateFriendStatus();//设置是否朋友
    }


    public void loadUserInfo() {
        if (account == null) {
            return;
        }

        // The lambda can run after detach, hence the view checks. A null result is treated as an
        // unregistered account whatever success and code say.
        NimUIKit.getUserInfoProvider().getUserInfoAsync(account, (success, result, code) -> {
            final NimUserInfo user = result;
            if (user == null) {
                // not registered
                if (view != null) {
                    view.showToast("用户不存在");
                    view.finishActivity();
                }
            } else {
                if (view != null) {
                    // update info
                    view.setUserInfo(user);//获取用户信息
                }
            }

            // friend
            updateFriendStatus();
        });
    }

    @Override
    public void addFriend(String msg) {
        // Like deleteFriend, this needs an attached view before the loading state is shown.
        view.showLoading(R.string.loading);//正在加载
        final FriendEntity.param param = new FriendEntity.param();
        param.setFriendId(account);
        param.setMsg(msg);
        param.setType("2");
        startTask(ChatApp.getInstance().getService().saveUserFriendApply(param), response -> {
            if (view != null) {
                view.hideLoading();
            }
            if (response.isOk()) {
                if (view != null) {
                    // On success the view is told first, and then the server message is shown as a
                    // toast.
                    view.VerificationApplicationSuccess();
                    view.showToast(response.getMessage());
                }
            } else {
                if (view != null) {
                    view.showToast(response.getMessage());
                }
            }
        }, error -> {
            if (view != null) {
                view.hideLoading();
                view.showToast(error.getMessage());
            }
        });
    }

    @Override
    public void checkFriendVerification() {
        view.showLoading(R.string.loading);//正在加载
        FriendEntity.param param = new FriendEntity.param();
        // The request param is sent with no fields set.
        startTask(ChatApp.getInstance().getService().checkAddFriend(param), response -> {
            if (view != null) {
                view.hideLoading();
            }
            if (response.isOk()) {
                if (view != null) {
                    // Success reuses the application success callback but shows no toast.
                    view.VerificationApplicationSuccess();
                }
            } else {
                if (view != null) {
                    view.showToast(response.getMessage());
                }
            }
        }, error -> {
            if (view != null) {
                view.hideLoading();
                view.showToast(error.getMessage());
            }
        });

    }

    @Override
    public void attachView(FriendSettingContract.VerificationView view) {
        super.detachView();
        this.view = view;
        // Observers are registered only once a view is set, so their first callbacks can reach it.
        registerObservers(true);
    }

}
