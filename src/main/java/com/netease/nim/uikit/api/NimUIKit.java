/*
 * A static facade over the UI kit. Every public method here passes its arguments straight on to
 * the matching static method of NimUIKitImpl and returns its result, so all state and behaviour
 * live there. Callers use it to start the kit and log in or out. They also use it to reach the
 * shared providers and observables, install customisations and filters, register message view
 * holders, and open chat screens.
 */
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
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
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.provider.DefaultContactProvider;
import com.netease.nim.uikit.impl.provider.DefaultRobotInfoProvider;
import com.netease.nim.uikit.impl.provider.DefaultTeamProvider;
import com.netease.nim.uikit.impl.provider.DefaultUserInfoProvider;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** The UI kit's entry: start it, log in, open chats, and reach its providers and observables. */
public final class NimUIKit {
    /**
     * Only static members, so it cannot be instantiated.
     */
    private NimUIKit() {
    }

    /**
     * Hands the application context and the options, such as the cache directory, to the
     * implementation.
     */
    public static void init(Context context, UIKitOptions options) {
        NimUIKitImpl.init(context, options);
    }

    /**
     * The SDK's AbortableFuture is handed back to the caller; the callback receives the outcome.
     */
    public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        return NimUIKitImpl.login(loginInfo, callback);
    }

    public static void logout() {
        NimUIKitImpl.logout();
    }

    public static String getAccount() {
        return NimUIKitImpl.getAccount();
    }

    /**
     * The provider getters return the kit's default implementations as held by NimUIKitImpl.
     */
    public static DefaultUserInfoProvider getUserInfoProvider() {
        return NimUIKitImpl.getUserInfoProvider();
    }

    public static DefaultContactProvider getContactProvider() {
        return NimUIKitImpl.getContactProvider();
    }

    public static DefaultTeamProvider getTeamProvider() {
        return NimUIKitImpl.getTeamProvider();
    }

    public static DefaultRobotInfoProvider getRobotInfoProvider() {
        return NimUIKitImpl.getRobotInfoProvider();
    }

    /**
     * The observables returned here are the objects that observers register with for user-info,
     * contact, team and online-state changes.
     */
    public static UserInfoObservable getUserInfoObservable() {
        return NimUIKitImpl.getUserInfoObservable();
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return NimUIKitImpl.getContactChangedObservable();
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return NimUIKitImpl.getTeamChangedObservable();
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return NimUIKitImpl.getOnlineStateChangeObservable();
    }

    public static boolean enableOnlineState() {
        return NimUIKitImpl.enableOnlineState();
    }

    /**
     * These setters replace the kit's providers, listeners and customisations in NimUIKitImpl.
     * They have no effect on screens already shown only if the implementation reads them at
     * creation time, so they are best called before opening chats.
     */
    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        NimUIKitImpl.setOnlineStateContentProvider(provider);
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        NimUIKitImpl.setCustomPushContentProvider(provider);
    }

    public static void setLocationProvider(LocationProvider provider) {
        NimUIKitImpl.setLocationProvider(provider);
    }

    public static void setSessionListener(SessionEventListener listener) {
        NimUIKitImpl.setSessionListener(listener);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization c) {
        NimUIKitImpl.setCommonP2PSessionCustomization(c);
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization c) {
        NimUIKitImpl.setCommonTeamSessionCustomization(c);
    }

    public static void setRecentCustomization(RecentCustomization c) {
        NimUIKitImpl.setRecentCustomization(c);
    }

    /**
     * The filters decide, per message, whether forwarding, revoking or collecting is offered. They
     * are passed on unchanged.
     */
    public static void setMsgForwardFilter(MsgForwardFilter f) {
        NimUIKitImpl.setMsgForwardFilter(f);
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter f) {
        NimUIKitImpl.setMsgRevokeFilter(f);
    }

    public static void setMsgCollectionFilter(MsgCollectionFilter f) {
        NimUIKitImpl.setMsgCollectionFilter(f);
    }

    /**
     * Pairs an attachment class with the view holder class that renders messages carrying it.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKitImpl.registerMsgItemViewHolder(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKitImpl.registerTipMsgViewHolder(viewHolder);
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        NimUIKitImpl.startP2PSession(context, account, anchor);
    }

    public static void startTeamSession(Context context, String tid, SessionCustomization customization, IMMessage anchor) {
        NimUIKitImpl.startTeamSession(context, tid, customization, anchor);
    }

    /**
     * The same as the longer overload with no backToClass, passed as null.
     */
    public static void startChatting(Context context, String id, SessionTypeEnum type, SessionCustomization customization, IMMessage anchor) {
        NimUIKitImpl.startChatting(context, id, type, customization, null, anchor);
    }

    /**
     * backToClass is passed on with the other arguments; anchor is also passed through unchanged.
     */
    public static void startChatting(Context context, String id, SessionTypeEnum type, SessionCustomization customization,
                                     Class<? extends Activity> backToClass, IMMessage anchor) {
        NimUIKitImpl.startChatting(context, id, type, customization, backToClass, anchor);
    }
}
