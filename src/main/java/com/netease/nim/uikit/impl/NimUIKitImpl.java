/*
 * Holds the kit's process-wide state in static fields and hands it out through static getters and
 * setters, so init must run first to set the application context and the options. init also
 * registers SDK observers for friend, team, member and user-info changes, and each one turns the
 * SDK's event into a call on one of the kit's own observables, which the rest of the UI listens
 * to. The logged-in account comes from the SDK at init, from a successful login or from
 * setAccount, and logout clears it. Message rows are drawn by view-holder classes that are looked
 * up by attachment class. Chats are opened by an explicit intent that names one of two activities.
 */
package com.netease.nim.uikit.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.main.LocationProvider;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.business.session.module.MsgCollectionFilter;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderPicture;
import com.netease.nim.uikit.impl.provider.DefaultContactProvider;
import com.netease.nim.uikit.impl.provider.DefaultRobotInfoProvider;
import com.netease.nim.uikit.impl.provider.DefaultTeamProvider;
import com.netease.nim.uikit.impl.provider.DefaultUserInfoProvider;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The UI kit's state: the logged-in account, providers, observables, customisations and view holders. */
public final class NimUIKitImpl {
    /** The chat windows the kit opens; the app's activities, found by name. */
    public static final String P2P_CHAT_ACTIVITY = "com.app.chat.ui.P2PChatActivity";
    public static final String TEAM_CHAT_ACTIVITY = "com.app.chat.ui.TeamChatActivity";

    /**
     * Set in init to the application context, so keeping it in a static field does not hold on to
     * an activity. It is null until init has run.
     */
    private static Context context;
    /**
     * The account the kit treats as logged in. It is written by init, by a successful login and by
     * setAccount, and set back to null by logout.
     */
    private static String account;
    /**
     * Never null once init has run, because a null argument is replaced by a default UIKitOptions.
     * Before init it is null.
     */
    private static UIKitOptions options;
    /**
     * The four default providers are created once with the class and are final, so every getter
     * call returns the same instance.
     */
    private static final DefaultUserInfoProvider userInfoProvider = new DefaultUserInfoProvider();
    private static final DefaultContactProvider contactProvider = new DefaultContactProvider();
    private static final DefaultTeamProvider teamProvider = new DefaultTeamProvider();
    private static final DefaultRobotInfoProvider robotInfoProvider = new DefaultRobotInfoProvider();
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();
    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();
    private static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();
    private static final OnlineStateChangeObservable onlineStateChangeObservable = new OnlineStateChangeObservable();
    /**
     * Null means online states are off; enableOnlineState only checks this field.
     */
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static CustomPushContentProvider customPushContentProvider;
    private static LocationProvider locationProvider;
    private static ContactEventListener contactEventListener;
    private static SessionEventListener sessionListener;
    /**
     * Used by startP2PSession for every one-to-one chat it opens.
     */
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;
    private static RecentCustomization recentCustomization;
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;
    private static MsgCollectionFilter msgCollectionFilter;
    /**
     * Keyed by the exact attachment class. getMsgItemViewHolder then walks up the superclasses, so
     * registering a base class also covers its subclasses.
     */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    /**
     * Null until registerTipMsgViewHolder is called.
     */
    private static Class<? extends MsgViewHolderBase> tipMsgViewHolder;

    static {
        // The kit's own holder for pictures; the app registers those of its custom attachments.
        viewHolders.put(ImageAttachment.class, MsgViewHolderPicture.class);
    }

    /**
     * Collects the accounts of added or updated friends and notifies only when that list is not
     * empty. The deleted list is forwarded as the SDK gives it, but only when it is not empty. For
     * example, two friends added and none deleted gives one notifyAddedOrUpdated call with two
     * accounts and no notifyDelete call.
     */
    private static final Observer<FriendChangedNotify> friendObserver = notify -> {
        List<String> changed = new ArrayList<>();
        for (Friend f : notify.getAddedOrUpdatedFriends()) changed.add(f.getAccount());
        if (!changed.isEmpty()) contactChangedObservable.notifyAddedOrUpdated(changed);
        if (!notify.getDeletedFriends().isEmpty()) contactChangedObservable.notifyDelete(notify.getDeletedFriends());
    };
    /**
     * These bound method references read teamChangedObservable when the static initialiser reaches
     * them. That works only because the observable is declared above; declared below, it would
     * still be null here and building the reference would throw NullPointerException.
     */
    private static final Observer<List<Team>> teamUpdateObserver = teamChangedObservable::notifyTeamDataUpdate;
    private static final Observer<Team> teamRemoveObserver = teamChangedObservable::notifyTeamDataRemove;
    private static final Observer<List<TeamMember>> memberUpdateObserver = teamChangedObservable::notifyMemberDataUpdate;
    private static final Observer<List<TeamMember>> memberRemoveObserver = teamChangedObservable::notifyMemberDataRemove;
    /**
     * Unlike the friend observer, this one notifies even when the SDK hands over an empty list.
     */
    private static final Observer<List<NimUserInfo>> userInfoObserver = users -> {
        List<String> accounts = new ArrayList<>();
        for (NimUserInfo u : users) accounts.add(u.getAccount());
        userInfoObservable.notifyUserInfoChanged(accounts);
    };

    /**
     * Everything here is static, so the class is never instantiated.
     */
    private NimUIKitImpl() {
    }

    /**
     * Registers each observer with true, which means subscribe. Nothing in this class unregisters
     * them.
     */
    public static void init(Context ctx, UIKitOptions opts) {
        context = ctx.getApplicationContext();
        // A null opts falls back to a fresh UIKitOptions, so getOptions does not return null after
        // init.
        options = opts == null ? new UIKitOptions() : opts;
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendObserver, true);
        TeamServiceObserver teamObserve = NIMClient.getService(TeamServiceObserver.class);
        teamObserve.observeTeamUpdate(teamUpdateObserver, true);
        teamObserve.observeTeamRemove(teamRemoveObserver, true);
        teamObserve.observeMemberUpdate(memberUpdateObserver, true);
        teamObserve.observeMemberRemove(memberRemoveObserver, true);
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoObserver, true);
        // The account is only overwritten when the SDK already has one. If the SDK has none, a
        // value set earlier through setAccount is kept.
        String current = NIMClient.getCurrentAccount();
        if (current != null) account = current;
    }

    public static Context getContext() {
        return context;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    /**
     * Wraps the caller's callback so the account is recorded before the caller hears of success.
     * The callback may be null. The SDK future is returned so the caller can abort the login.
     */
    public static AbortableFuture<LoginInfo> login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
        future.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The account comes from the request's LoginInfo, not from the param the SDK
                // passes back.
                account = loginInfo.getAccount();
                if (callback != null) callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) callback.onException(exception);
            }
        });
        return future;
    }

    /**
     * Only the kit's own account is cleared here. The observers registered in init stay
     * registered.
     */
    public static void logout() {
        account = null;
    }

    public static DefaultUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static DefaultContactProvider getContactProvider() {
        return contactProvider;
    }

    public static DefaultTeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static DefaultRobotInfoProvider getRobotInfoProvider() {
        return robotInfoProvider;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return onlineStateChangeObservable;
    }

    /** Online states are shown only when a provider for them is set. */
    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static ContactEventListener getContactEventListener() {
        return contactEventListener;
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization c) {
        commonP2PSessionCustomization = c;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization c) {
        commonTeamSessionCustomization = c;
    }

    public static RecentCustomization getRecentCustomization() {
        return recentCustomization;
    }

    public static void setRecentCustomization(RecentCustomization c) {
        recentCustomization = c;
    }

    public static MsgForwardFilter getMsgForwardFilter() {
        return msgForwardFilter;
    }

    public static void setMsgForwardFilter(MsgForwardFilter f) {
        msgForwardFilter = f;
    }

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return msgRevokeFilter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter f) {
        msgRevokeFilter = f;
    }

    public static MsgCollectionFilter getMsgCollectionFilter() {
        return msgCollectionFilter;
    }

    public static void setMsgCollectionFilter(MsgCollectionFilter f) {
        msgCollectionFilter = f;
    }

    /**
     * A second registration for the same class replaces the first, including the picture holder
     * set in the static block.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipMsgViewHolder = viewHolder;
    }

    /** The view holder registered for an attachment's class, or for its nearest registered superclass. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<?> attach) {
        // Checks the class itself first, then each superclass in turn. For example, an attachment
        // class that extends ImageAttachment and has no entry of its own gets
        // MsgViewHolderPicture. Interfaces are not walked.
        for (Class<?> c = attach; c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> vh = viewHolders.get(c);
            if (vh != null) return vh;
        }
        // Reached when no class in the chain is registered, and also when attach is null, because
        // the loop then never runs.
        return null;
    }

    public static Class<? extends MsgViewHolderBase> getTipMsgViewHolder() {
        return tipMsgViewHolder;
    }

    /**
     * backToClass is passed as null, so the intent carries no backToClass extra.
     */
    public static void startP2PSession(Context ctx, String account, IMMessage anchor) {
        startChatting(ctx, account, SessionTypeEnum.P2P, commonP2PSessionCustomization, null, anchor);
    }

    public static void startTeamSession(Context ctx, String tid, SessionCustomization customization, IMMessage anchor) {
        startChatting(ctx, tid, SessionTypeEnum.Team, customization, null, anchor);
    }

    public static void startChatting(Context ctx, String id, SessionTypeEnum type, SessionCustomization customization,
                                     Class<? extends Activity> backToClass, IMMessage anchor) {
        Intent intent = new Intent();
        // SessionTypeEnum.Team picks the team activity. Every other session type, P2P included,
        // opens the P2P activity.
        intent.setClassName(ctx, type == SessionTypeEnum.Team ? TEAM_CHAT_ACTIVITY : P2P_CHAT_ACTIVITY);
        intent.putExtra("id", id);
        // The anchor and backToClass extras are only added when they are non-null, so the opened
        // activity must allow for them to be missing.
        if (anchor != null) intent.putExtra("anchor", anchor);
        if (backToClass != null) intent.putExtra("backToClass", backToClass);
        // Android refuses to start an activity from a non-activity context, such as the
        // application context, unless NEW_TASK is set.
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
