/*
 * Presenter for a one-to-one chat settings screen: it holds the peer account id (friendId) and the
 * attached view, and turns screen actions into IM SDK calls or backend requests whose results go
 * back through the view. attachView registers the contact-change and mute-list observers and
 * detachView unregisters them and drops the view, so the other calls belong between the two.
 * addFriend should run first, since most methods read friendId. applyChanges also needs
 * recentContact, stored through setRecentContact, to record the clear time before wiping local
 * history. Backend requests go through startTask with success and error lambdas that hide loading
 * and report messages.
 */
package app.chat.presenter;

import android.util.ArrayMap;

import com.app.chat.ChatApp;
import com.app.chat.R;
import com.app.chat.entity.CustomerEntity;
import com.app.chat.entity.FriendEntity;
import com.frame.common.base.BaseAppPresenter;
import com.frame.core.common.RxBus;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.frame.core.utils.SPUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.business.session.adapter.bean.TeamServiceEntity;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.entity.ExtensionInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

import app.chat.contract.CustomerContract;

public class SessionSettingPresenter extends BaseAppPresenter implements CustomerContract.CustomerPresenter {
    /**
     * Peer account id set by addFriend; removeFriend, checkIsFriend, applyChangeFlag, applyChanges
     * and setSwitch all pass it to the SDK or backend, so it must be set before them.
     */
    public String friendId;
    /**
     * Recent contact of this session, filled in through setRecentContact; applyChanges reads its
     * time, so calling it while this is still null throws NullPointerException.
     */
    public RecentContact recentContact;

    public CustomerContract.CustomerView view;

    /**
     * Both observers are built once per presenter, so the same instances are passed when
     * registering in attachView and unregistering in detachView.
     */
    public ContactChangedObserver contactObserver = new FriendChangeObserver(this);

    public Observer<MuteListChangedNotify> muteObserver = new MuteListObserver2(this);

    @Override
    public void detachView() {
        view = null;
        registerObservers(false);
    }

    @Override
    public void addFriend(String userId) {
        this.friendId = userId;
    }

    /**
     * 判断是否是服务用户(isWaiter 为 1 或 2)
     */
    @Override
    public boolean isFriend() {
        // Gives false when friendId is null, the user is not known to the provider, the extension
        // parses to null, or isWaiter is absent or any value other than "1" or "2".
        boolean isWaiter = false;
        if (friendId != null) {
            NimUserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(friendId);
            if (user != null) {
                ExtensionInfo ext = new Gson().fromJson(user.getExtension(), ExtensionInfo.class);
                if (ext != null) {
                    if (ext.getIsWaiter() != null) {
                        isWaiter = ext.getIsWaiter().equals("1") || ext.getIsWaiter().equals("2");
                    }
                }
            }
        }
        return isWaiter;
    }

    public void checkIsFriend() {
        // Synchronous local lookup of the friend relation; the result goes straight to the view,
        // which must be attached at this point.
        boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(friendId);
        view.setIsFriend(isMyFriend);
    }

    @Override
    public void loadInfo() {
        // Asynchronous: the recent contact list is delivered to RecentContactCallback, which holds
        // this presenter.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RecentContactCallback(this));
    }

    @Override
    public void applyChangeFlag(boolean buttonView) {
        // true turns message notification for friendId on and false turns it off; the requested
        // value is also handed to SetRemindCallback along with the presenter.
        NIMClient.getService(FriendService.class).setMessageNotify(friendId, buttonView).setCallback(new SetRemindCallback(this, buttonView));
    }

    @Override
    public void removeFriend() {
        view.showLoading(R.string.str_deleting);
        FriendEntity.param param = new FriendEntity.param();
        param.setFriendId(friendId);
        // On success the CHAT_ACTIVITY_FINISH event is posted on RxBus before this screen closes,
        // so any subscriber to it can finish as well; on failure the server message or the
        // exception message is shown.
        startTask(ChatApp.getInstance().getService().deleteUserFriend(param),
                        response -> {
                            view.hideLoading();
                            if (response.isOk()) {
                                RxBus.getInstance().post(new RxBusEvent<>(EventConfig.CHAT_ACTIVITY_FINISH));
                                view.finishActivity();
                            } else {
                                view.showToast(response.getMessage());
                            }
                        }
                        , e -> {
                            view.hideLoading();
                            view.showToast(e.getMessage());
                        });
    }

    @Override
    public void setMute(final boolean isChecked) {
        view.showToast(R.string.set_fail_plz_try_again_later);
        view.setBlacklistSwitch(false);
    }


    @Override
    public void attachView(CustomerContract.CustomerView view) {
        this.view = view;
        registerObservers(true);
    }

    @Override
    public void applyChanges() {
        // Order matters: the recent contact's time is saved to the friend extension first, then
        // local P2P history is cleared, then the message panel is told to drop the messages it
        // shows.
        saveP2pTime(recentContact);
        NIMClient.getService(MsgService.class).clearChattingHistory(friendId, SessionTypeEnum.P2P);
        MessageListPanelHelper.getInstance().notifyClearMessages(friendId);

    }

    @Override
    public void setSwitch(boolean isChecked) {
        // Tag 1 is set or cleared on the local recent contact; if this peer has no recent contact,
        // nothing changes.
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(friendId, SessionTypeEnum.P2P);
        if (recent == null) {
            return;
        }
        if (isChecked) {
            CommonUtil.addTag(recent, 1L);
        } else {
            CommonUtil.removeTag(recent, 1L);
        }
        // Stores the changed tag and notifies recent-contact observers so lists showing this
        // contact refresh.
        NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
    }

    @Override
    public void applyChangeAt(String room, int type) {
        TeamServiceEntity.param param = new TeamServiceEntity.param();
        param.setUserId(room);
        // Language comes from stored preferences and is an empty string when never saved.
        param.setLanguage((String) SPUtils.get("language", ""));
        // Type 1 queries the team waiter and copies its fields into a new CustomerEntity, with
        // WaiterTitle becoming the name; any other type queries the other waiter endpoint and
        // passes its data to the view as is. Both paths then refresh the friend state.
        if (type == 1) {
            startTask(ChatApp.getInstance().getService().selectTeamWaiter(param),
                            response -> {
                                view.hideLoading();
                                if (!response.isOk() || response.getData() == null) {
                                    view.showToast(response.getMessage());
                                    return;
                                }
                                CustomerEntity item = new CustomerEntity();
                                item.setSubject(response.getData().getSubject());
                                item.setRemark(response.getData().getRemark());
                                item.setIcon(response.getData().getIcon());
                                item.setUserId(response.getData().getUserId());
                                item.setName(response.getData().getWaiterTitle());
                                view.showCustomer(item);
                                checkIsFriend();
                            }, e -> {
                                view.hideLoading();
                                view.showToast(e.getMessage());
                            });
        } else {
            startTask(ChatApp.getInstance().getService().selectYyWaiter(param),
                            response -> {
                                view.hideLoading();
                                CustomerEntity user = response.getData();
                                view.showCustomer(user);
                                checkIsFriend();
                            }, e -> {
                                view.hideLoading();
                                view.showToast(e.getMessage());
                            });
        }
    }

    /**
     * Static accessor for the attached view; it is null before attachView and after detachView.
     */
    public static CustomerContract.CustomerView viewOf(SessionSettingPresenter owner) {
        return owner.view;
    }

    /**
     * Stores the contact on the given presenter and returns the same object, so a caller can
     * assign and use it in one expression.
     */
    public static RecentContact setRecentContact(SessionSettingPresenter presenter, RecentContact recentContact) {
        presenter.recentContact = recentContact;
        return recentContact;
    }

    private void registerObservers(boolean register) {
        // true adds both observers and false removes them.
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
        NIMClient.getService(FriendServiceObserve.class).observeMuteListChangedNotify(muteObserver, register);
    }

    private void saveP2pTime(RecentContact baseItem) {
        // 存一份在 IM 通讯录的 extension 字段
        Map<String, Object> map = NimUIKit.getContactProvider().getExtension(friendId);
        // A missing extension starts as an empty map, while an existing one keeps its other keys,
        // because the whole map is written back as the EXTENSION field.
        if (map == null) {
            map = new ArrayMap<>();
            map.clear();
        }
        map.put("KEY_P2P_TIME", baseItem.getTime());
        Map<FriendFieldEnum, Object> content = new HashMap<>();
        content.put(FriendFieldEnum.EXTENSION, map);
        // The update result is handled by ClearRecordCallback, which holds this presenter.
        NIMClient.getService(FriendService.class).updateFriendFields(friendId, content).setCallback(new ClearRecordCallback(this));
    }
}
