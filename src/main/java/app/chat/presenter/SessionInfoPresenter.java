/*
 * Backs a one-to-one chat screen whose peer account sits in the inherited teamId field. refresh
 * shows the peer's title and reads three extensions: the session time from the friend record, the
 * waiter flags from the user info, and a background image from the contact provider. setMuted is
 * the switch for five listeners (custom notification, user info, contact change, unread count and,
 * when enabled, online state): true registers them and false unregisters them. One save overload
 * asks the backend whether red packets may be sent and passes the answer to showMuted. The other
 * looks up platform or team waiter details and opens ServerDetActivity with them.
 */
package app.chat.presenter;

import android.content.Context;

import com.app.chat.ChatApp;
import com.app.chat.entity.RedPackEntity;
import com.app.chat.nim.reminder.ReminderManager;
import com.app.chat.ui.ServerDetActivity;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.SPUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.session.adapter.bean.TeamServiceEntity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.entity.ExtensionInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

import com.frame.core.base.BaseContract;
import app.chat.contract.MessageContract2;
import app.chat.contract.GroupSettingContract;

/**
 * Presenter for a one-to-one session. It keeps its own reference to the view in chatView, next to the
 * base class, and every callback checks chatView before using it.
 */
public class SessionInfoPresenter extends MessagePresenter2<GroupSettingContract.ChatView> implements GroupSettingContract.GroupSettingPresenter {
    /**
     * This field is kept alongside the base class reference; attachView sets it and detachView
     * clears it.
     */
    public GroupSettingContract.ChatView chatView;
    /**
     * The observers are built when the presenter is constructed and each receives it; setMuted
     * registers and unregisters these same instances.
     */
    public Observer<CustomNotification> customNotificationObserver = new CustomNotificationObserver(this);
    public UserInfoObserver userInfoObserver = new UserInfoChangeObserver2(this);//获取用户信息
    public ContactChangedObserver contactChangedObserver = new ContactChangeObserver(this);//黑名单观察
    public OnlineStateChangeObserver onlineStateObserver = new OnlineStateObserver2(this);//在线状态

    /**
     * Static accessors let helper classes in this package reload the background or read the view.
     */
    public static void refreshSessionBackground(SessionInfoPresenter sessionInfoPresenter) {
        sessionInfoPresenter.loadSessionBackground();
    }

    public static GroupSettingContract.ChatView getView(SessionInfoPresenter sessionInfoPresenter) {
        return sessionInfoPresenter.chatView;
    }

    @Override
    public void detachView() {
        // Clearing the field first means callbacks that run during or after the base detach see
        // null.
        this.chatView = null;
        super.detachView();
    }

    @Override
    public void setMuted(boolean isMuted) {
        // The flag decides whether each listener is added or removed.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver,
                isMuted);

        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, isMuted);//获取用户信息

        NimUIKit.getContactChangedObservable().registerObserver(contactChangedObserver, isMuted);//黑名单观察

        if (isMuted) {
            ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        } else {
            ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        }
        // The online state listener is only touched while online state is enabled, both when
        // registering and when unregistering.
        if (NimUIKit.enableOnlineState()) {
            NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateObserver, isMuted);//在线状态
        }
    }

    @Override
    public void refresh() {
        // removeMember receives the peer account and sets the session time and the waiter badge
        // from its extensions.
        removeMember(teamId);
        loadSessionBackground();
        // The two calls above guard against a null view themselves; this return only skips the
        // title.
        if (chatView == null) {
            return;
        }

        try {
            GroupSettingContract.ChatView v = chatView;
            // If fetching or showing the title throws, an empty title is shown instead.
            v.showRemoved(UserInfoHelper.getUserTitleName(teamId, SessionTypeEnum.P2P));
        } catch (Exception e) {
            chatView.showRemoved("");
        }
    }

    // 会话时间与客服标识
    @Override
    public void removeMember(String account) {
        // The "KEY_P2P_TIME" value is read through String.valueOf and then Long.parseLong. A
        // stored 1700000000000 becomes the same long, while a value whose text is not a plain
        // integer throws NumberFormatException, which is not caught here.
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
        if (friend != null) {
            Map<String, Object> extension = friend.getExtension();
            if (extension != null && extension.containsKey("KEY_P2P_TIME") && extension.get("KEY_P2P_TIME") != null) {
                MessageContract2.MessageView v = chatView;
                if (v != null) {
                    v.setTime(Long.parseLong(String.valueOf(extension.get("KEY_P2P_TIME"))));
                }
            }
        }
        NimUserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        // When the user has no info or an empty extension, the waiter badge is left unchanged.
        if (userInfo != null && !LocalStringUtils.isEmpty(userInfo.getExtension())) {
            ExtensionInfo info = new Gson().fromJson(userInfo.getExtension(), ExtensionInfo.class);
            // Only "1" and "2" count as waiter flags. For example, "2" gives showSaved(true,
            // image, 2), and any other value, including null, hides the badge.
            if (info != null && info.getIsWaiter() != null
                    && (info.getIsWaiter().equals("1") || info.getIsWaiter().equals("2"))) {
                if (chatView != null) {
                    try {
                        // The flag is known to be "1" or "2", so parseInt succeeds; the catch
                        // hides the badge if showSaved itself throws.
                        chatView.showSaved(true, info.getWaiterImg(), Integer.parseInt(info.getIsWaiter()));
                    } catch (Exception e) {
                        chatView.showSaved(false, "", 0);
                    }
                }
            } else {
                if (chatView != null) {
                    chatView.showSaved(false, "", 0);
                }
            }
        }
    }

    @Override
    public void attachView(GroupSettingContract.ChatView chatView) {
        super.attachView(chatView);
        // Both the base class and this field hold the view, so either path can reach it.
        this.chatView = chatView;
    }

    @Override
    public void save() {
        final RedPackEntity.param param = new RedPackEntity.param();
        // The param is empty. A failed request leaves the view unchanged because the error handler
        // does nothing.
        startTask(ChatApp.getInstance().getService().checkSendRedPack(param), response -> {
            if (chatView != null) chatView.showMuted(response.isOk());

        }, error -> {
        });

    }

    @Override
    public void save(final Context context, String userId, int typeName) {
        ((BaseContract.BaseView) chatView).showLoading();
        final TeamServiceEntity.param param = new TeamServiceEntity.param();
        param.setUserId(userId);
        // The language is read from preferences, with "" as the default when it is not stored.
        param.setLanguage((String) SPUtils.get("language", ""));
        // A typeName of 1 selects the platform waiter lookup and any other value selects the team
        // lookup. For example, 2 calls selectTeamWaiter and later titles the page with
        // getWaiterTitle.
        startTask(typeName == 1 ? ChatApp.getInstance().getService().selectPlatWaiter(param)
                : ChatApp.getInstance().getService().selectTeamWaiter(param), response -> {
            if (chatView != null) chatView.hideLoading();
            if (response.isOk()) {
                // The check needs a remark and at least one of the two names, not the one typeName
                // picks. With typeName 1 and only waiterTitle set, the activity starts with a null
                // name.
                if (response.getData() != null && (response.getData().getWaiterTypeName() != null || response.getData().getWaiterTitle() != null) && response.getData().getRemark() != null) {
                    if (typeName == 1) {
                        ServerDetActivity.Companion.start(context, response.getData().getWaiterTypeName(), response.getData().getRemark());
                    } else {
                        ServerDetActivity.Companion.start(context, response.getData().getWaiterTitle(), response.getData().getRemark());
                    }

                } else {
                    if (chatView != null) chatView.showToast("当前客服信息不存在");
                }
            } else {
                if (chatView != null) chatView.showToast(response.getMessage());
            }
        }, error -> {
            if (chatView != null) {
                ((BaseContract.BaseView) chatView).hideLoading();
                ((BaseContract.BaseView) chatView).showToast(error.getMessage());
            }
        });
    }

    private void loadSessionBackground() {
        // String.valueOf turns a present key with a null value into the text "null", which is then
        // passed on as the image.
        Map<String, Object> extension = NimUIKit.getContactProvider().getExtension(teamId);
        if (extension != null && extension.containsKey("NBSessionBgImageKey")) {
            MessageContract2.MessageView v = chatView;
            if (v != null) {
                v.setSessionBackground(String.valueOf(extension.get("NBSessionBgImageKey")));
            }
        }
    }

}
