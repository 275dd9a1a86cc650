// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One client of the in-memory IM cloud: the account logged in on it, its online status, the
 * observers registered on it, and the services that act as that account. NIMClient uses MAIN;
 * a test may open another device to act as a second account.
 */
public final class NimDevice {
    /** The client of this app process. */
    public static final NimDevice MAIN = new NimDevice();

    static final String STATUS = "status", SYNC = "sync", CLIENTS = "clients", RECEIVE = "receive",
            MSG_STATUS = "msgStatus", RECENT = "recent", RECENT_DELETED = "recentDeleted", CUSTOM = "custom",
            BROADCAST = "broadcast", REVOKE = "revoke", RECEIPT = "receipt", SYS_MSG = "sysMsg",
            SYS_UNREAD = "sysUnread", FRIEND = "friend", BLACK = "black", MUTE = "mute", TEAM_UPDATE = "teamUpdate",
            TEAM_REMOVE = "teamRemove", MEMBER_UPDATE = "memberUpdate", MEMBER_REMOVE = "memberRemove",
            USER_INFO = "userInfo";

    private volatile String account;
    private volatile StatusCode status = StatusCode.UNLOGIN;
    volatile String chattingAccount;
    volatile SessionTypeEnum chattingType = SessionTypeEnum.None;
    private final Map<String, List<Observer<?>>> observers = new HashMap<>();
    private final Services services = new Services();

    /** Runs r on the main looper when there is one (the SDK answers on the UI thread), else at once. */
    static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }

    public <T> T getService(Class<T> clazz) {
        if (clazz.isInstance(services)) {
            return clazz.cast(services);
        }
        throw new IllegalArgumentException("no such service: " + clazz.getName());
    }

    public String getAccount() {
        return account;
    }

    public StatusCode getStatus() {
        return status;
    }

    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        setStatus(StatusCode.LOGINING);
        NimFuture<LoginInfo> f = NimFuture.run(() -> {
            NimCloud.login(this, info);
            return info;
        });
        // Login completes before this method returns in this stub, so its status, sync and client
        // events are already posted when the future comes back; the NIM SDK instead logs in over
        // the network and reports the result later through the future's callback.
        if (f.getCode() == ResponseCode.RES_SUCCESS) {
            account = info.getAccount();
            setStatus(StatusCode.LOGINED);
            // Both sync events are posted at once and no data is fetched between them, unlike the
            // NIM SDK, which sends SYNC_COMPLETED only after pulling the account's data from its
            // server.
            emit(SYNC, LoginSyncStatus.BEGIN_SYNC);
            emit(SYNC, LoginSyncStatus.SYNC_COMPLETED);
            // This list of other online clients is always empty here, unlike the NIM SDK, which
            // reports the account's other logged-in clients.
            emit(CLIENTS, new ArrayList<OnlineClient>());
            NimCloud.online(this);
        } else {
            account = null;
            setStatus(f.getCode() == ResponseCode.RES_EPASSWORD ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN);
        }
        return f;
    }

    public void logout() {
        if (account != null) {
            NimCloud.offline(this);
            account = null;
        }
        setStatus(StatusCode.UNLOGIN);
    }

    /**
     * The status-bar notice of a message that arrives on this app's client outside its chat, unless
     * the app is set to take none ("all"): a tap opens the entrance activity of the app's
     * StatusBarNotificationConfig with the message in NOTIFY_CONTENT.
     */
    void notifyMessage(IMMessage m) {
        StatusBarNotificationConfig config = NIMClient.getStatusBarNotificationConfig();
        Context context = NIMClient.getContext();
        if (this != MAIN || !NIMClient.isNotificationOn() || config == null || config.notificationEntrance == null
                || context == null || MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)) {
            return;
        }
        Intent intent = new Intent(context, config.notificationEntrance)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList<>(Collections.singletonList(m)));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("nim", "消息", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(m.getSessionId(), 0, new Notification.Builder(context, "nim")
                .setSmallIcon(config.notificationSmallIconId != 0 ? config.notificationSmallIconId : context.getApplicationInfo().icon)
                .setContentTitle(m.getFromNick())
                .setContentText(m.getContent())
                .setWhen(m.getTime())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, m.getSessionId().hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    /** Forgets every observer (a fresh process). */
    void clearObservers() {
        synchronized (observers) {
            observers.clear();
        }
    }

    /** Another client logged in as the same account. */
    void kickOut() {
        NimCloud.offline(this);
        account = null;
        setStatus(StatusCode.KICKOUT);
    }

    private void setStatus(StatusCode s) {
        status = s;
        emit(STATUS, s);
    }

    private void observe(String key, Observer<?> observer, boolean register) {
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            List<Observer<?>> list = observers.get(key);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                observers.put(key, list);
            }
            if (register) {
                if (!list.contains(observer)) {
                    list.add(observer);
                }
            } else {
                list.remove(observer);
            }
        }
    }

    /** Hands event to every observer of key, on the main looper. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void emit(String key, final Object event) {
        List<Observer<?>> list;
        synchronized (observers) {
            list = observers.get(key);
            if (list == null || list.isEmpty()) {
                return;
            }
            list = new ArrayList<>(list);
        }
        for (final Observer o : list) {
            post(() -> o.onEvent(event));
        }
    }

    private String me() {
        String a = account;
        if (a == null) {
            throw new NimFuture.Failure(ResponseCode.RES_ENOTLOGIN);
        }
        return a;
    }

    private <T> T block(NimFuture.Work<T> w, T fallback) {
        if (account == null) {
            return fallback;
        }
        return w.run();
    }

    /** Every service and observe interface, acting as this device's account. */
    private final class Services implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
            SystemMessageService, SystemMessageObserver, FriendService, FriendServiceObserve, TeamService,
            TeamServiceObserver, UserService, UserServiceObserve, NosService, MixPushService {

        // ---- auth
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            return NimDevice.this.login(info);
        }

        @Override
        public void logout() {
            NimDevice.this.logout();
        }


        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(STATUS, observer, register);
        }

        @Override
        public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
            observe(SYNC, observer, register);
        }

        @Override
        public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
            observe(CLIENTS, observer, register);
        }

        // ---- messages
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            return NimFuture.run(() -> {
                NimCloud.send(me(), message);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            return NimFuture.run(() -> {
                NimCloud.sendCustomNotification(me(), notification);
                return null;
            });
        }




        @Override
        public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
            return NimFuture.run(() -> {
                NimCloud.saveLocal(me(), message, notify, time);
                return null;
            });
        }

        @Override
        public void updateIMMessage(IMMessage message) {
            block(() -> NimCloud.updateMessage(account, message), null);
        }



        @Override
        public void clearChattingHistory(String contactId, SessionTypeEnum sessionType) {
            block(() -> NimCloud.clearHistory(account, contactId, sessionType), null);
        }

        @Override
        public void deleteChattingHistory(IMMessage message) {
            block(() -> NimCloud.deleteMessage(account, message), null);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            NimCloud.setParser(parser);
        }

        @Override
        public void setChattingAccount(String contactId, SessionTypeEnum sessionType) {
            chattingAccount = contactId;
            chattingType = sessionType;
            if (contactId != null && !MSG_CHATTING_ACCOUNT_ALL.equals(contactId) && account != null) {
                NimCloud.clearUnread(account, contactId, sessionType);
            }
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            return NimFuture.run(() -> NimCloud.recents(me()));
        }


        @Override
        public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
            return block(() -> NimCloud.recent(account, contactId, sessionType), null);
        }

        @Override
        public void updateRecent(RecentContact recent) {
            block(() -> NimCloud.updateRecent(account, recent, false), null);
        }

        @Override
        public void updateRecentAndNotify(RecentContact recent) {
            block(() -> NimCloud.updateRecent(account, recent, true), null);
        }

        @Override
        public void deleteRecentContact(RecentContact recent) {
            if (recent != null) {
                block(() -> NimCloud.deleteRecent(account, recent.getContactId(), recent.getSessionType()), null);
            }
        }


        @Override
        public void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
            block(() -> NimCloud.clearUnread(account, contactId, sessionType), null);
        }


        @Override
        public int getTotalUnreadCount() {
            return block(() -> {
                int n = 0;
                for (RecentContact r : NimCloud.recents(account)) {
                    n += r.getUnreadCount();
                }
                return n;
            }, 0);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
            return NimFuture.run(() -> NimCloud.history(me(), anchor, direction, limit, asc));
        }


        @Override
        public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist) {
            // The cloud is the only store here, so nothing is left to persist; the app passes toTime 0 (no bound).
            return NimFuture.run(() -> NimCloud.history(me(), anchor, direction, limit, direction == QueryDirectionEnum.QUERY_NEW));
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
            return NimFuture.run(() -> NimCloud.byUuid(me(), uuids));
        }

        @Override
        public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
            return block(() -> NimCloud.byUuid(account, uuids), new ArrayList<>());
        }

        @Override
        public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
            return NimCloud.antiSpam(content, replacement);
        }

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(RECEIVE, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            observe(MSG_STATUS, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            observe(RECENT, observer, register);
        }

        @Override
        public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
            observe(RECENT_DELETED, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            observe(CUSTOM, observer, register);
        }

        @Override
        public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
            observe(BROADCAST, observer, register);
        }

        @Override
        public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
            observe(REVOKE, observer, register);
        }

        @Override
        public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
            observe(RECEIPT, observer, register);
        }

        // ---- system messages

        @Override
        public List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
            return block(() -> NimCloud.systemMessages(account, offset, limit), new ArrayList<>());
        }

        @Override
        public int querySystemMessageUnreadCountBlock() {
            return block(() -> NimCloud.systemUnread(account), 0);
        }

        @Override
        public void resetSystemMessageUnreadCount() {
            block(() -> NimCloud.systemRead(account, null), null);
        }


        @Override
        public void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
            block(() -> NimCloud.systemStatus(account, messageId, status), null);
        }

        @Override
        public void deleteSystemMessage(long messageId) {
            block(() -> NimCloud.systemDelete(account, messageId), null);
        }

        @Override
        public void clearSystemMessages() {
            block(() -> NimCloud.systemDelete(account, null), null);
        }

        @Override
        public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
            observe(SYS_MSG, observer, register);
        }

        @Override
        public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
            observe(SYS_UNREAD, observer, register);
        }

        // ---- friends
        @Override
        public InvocationFuture<Void> addFriend(AddFriendData data) {
            return NimFuture.run(() -> {
                NimCloud.addFriend(me(), data);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> ackAddFriendRequest(String other, boolean agree) {
            return NimFuture.run(() -> {
                NimCloud.ackFriend(me(), other, agree);
                return null;
            });
        }


        @Override
        public boolean isMyFriend(String other) {
            return block(() -> NimCloud.friend(account, other) != null, false);
        }

        @Override
        public Friend getFriendByAccount(String other) {
            return block(() -> NimCloud.friend(account, other), null);
        }

        @Override
        public List<String> getFriendAccounts() {
            return block(() -> {
                List<String> out = new ArrayList<>();
                for (Friend f : NimCloud.friends(account)) {
                    out.add(f.getAccount());
                }
                return out;
            }, new ArrayList<>());
        }


        @Override
        public InvocationFuture<Void> updateFriendFields(String other, Map<FriendFieldEnum, Object> fields) {
            return NimFuture.run(() -> {
                NimCloud.updateFriend(me(), other, fields);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> setMessageNotify(String other, boolean notify) {
            return NimFuture.run(() -> {
                NimCloud.setNotify(me(), other, notify);
                return null;
            });
        }

        @Override
        public boolean isNeedMessageNotify(String other) {
            return block(() -> !NimCloud.muted(account).contains(other), true);
        }


        @Override
        public InvocationFuture<Void> addToBlackList(String other) {
            return NimFuture.run(() -> {
                NimCloud.black(me(), other, true);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> removeFromBlackList(String other) {
            return NimFuture.run(() -> {
                NimCloud.black(me(), other, false);
                return null;
            });
        }

        @Override
        public boolean isInBlackList(String other) {
            return block(() -> NimCloud.blackList(account).contains(other), false);
        }


        @Override
        public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
            observe(FRIEND, observer, register);
        }

        @Override
        public void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
            observe(BLACK, observer, register);
        }

        @Override
        public void observeMuteListChangedNotify(Observer<MuteListChangedNotify> observer, boolean register) {
            observe(MUTE, observer, register);
        }

        // ---- teams
        @Override
        public InvocationFuture<List<Team>> queryTeamList() {
            return NimFuture.run(() -> NimCloud.teams(me()));
        }

        @Override
        public List<Team> queryTeamListBlock() {
            return block(() -> NimCloud.teams(account), new ArrayList<>());
        }

        @Override
        public InvocationFuture<Team> queryTeam(String teamId) {
            return NimFuture.run(() -> NimCloud.team(me(), teamId, true));
        }

        @Override
        public Team queryTeamBlock(String teamId) {
            return block(() -> NimCloud.team(account, teamId, false), null);
        }

        @Override
        public int queryTeamCountByTypeBlock(TeamTypeEnum type) {
            return block(() -> {
                int n = 0;
                for (Team t : NimCloud.teams(account)) {
                    if (t.getType() == type) {
                        n++;
                    }
                }
                return n;
            }, 0);
        }

        @Override
        public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
            return NimFuture.run(() -> NimCloud.members(me(), teamId));
        }

        @Override
        public InvocationFuture<TeamMember> queryTeamMember(String teamId, String other) {
            return NimFuture.run(() -> {
                TeamMember m = NimCloud.member(me(), teamId, other);
                if (m == null) {
                    throw new NimFuture.Failure(ResponseCode.RES_NOT_IN_TEAM);
                }
                return m;
            });
        }

        @Override
        public TeamMember queryTeamMemberBlock(String teamId, String other) {
            return block(() -> NimCloud.member(account, teamId, other), null);
        }

        @Override
        public InvocationFuture<Team> searchTeam(String teamId) {
            return NimFuture.run(() -> NimCloud.team(me(), teamId, true));
        }

        @Override
        public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
            return NimFuture.run(() -> NimCloud.applyJoin(me(), teamId, postscript));
        }

        @Override
        public InvocationFuture<Void> passApply(String teamId, String other) {
            return NimFuture.run(() -> {
                NimCloud.answerApply(me(), teamId, other, true, null);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> rejectApply(String teamId, String other, String reason) {
            return NimFuture.run(() -> {
                NimCloud.answerApply(me(), teamId, other, false, reason);
                return null;
            });
        }

        @Override
        public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
            return NimFuture.run(() -> NimCloud.invite(me(), teamId, accounts));
        }



        @Override
        public InvocationFuture<Void> acceptInvite(String teamId, String inviter) {
            return NimFuture.run(() -> {
                NimCloud.answerInvite(me(), teamId, inviter, true, null);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> declineInvite(String teamId, String inviter, String reason) {
            return NimFuture.run(() -> {
                NimCloud.answerInvite(me(), teamId, inviter, false, reason);
                return null;
            });
        }




        @Override
        public InvocationFuture<Void> quitTeam(String teamId) {
            return NimFuture.run(() -> {
                NimCloud.quit(me(), teamId);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> dismissTeam(String teamId) {
            return NimFuture.run(() -> {
                NimCloud.dismiss(me(), teamId);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
            return NimFuture.run(() -> {
                NimCloud.updateTeam(me(), teamId, field, value);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> updateMemberNick(String teamId, String other, String nick) {
            return NimFuture.run(() -> {
                NimCloud.memberNick(me(), teamId, other, nick);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> muteTeamMember(String teamId, String other, boolean mute) {
            return NimFuture.run(() -> {
                NimCloud.muteMember(me(), teamId, other, mute);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
            return NimFuture.run(() -> NimCloud.notifyType(me(), teamId, notifyType));
        }



        @Override
        public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
            observe(TEAM_UPDATE, observer, register);
        }

        @Override
        public void observeTeamRemove(Observer<Team> observer, boolean register) {
            observe(TEAM_REMOVE, observer, register);
        }

        @Override
        public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
            observe(MEMBER_UPDATE, observer, register);
        }

        @Override
        public void observeMemberRemove(Observer<List<TeamMember>> observer, boolean register) {
            observe(MEMBER_REMOVE, observer, register);
        }

        // ---- users
        @Override
        public NimUserInfo getUserInfo(String other) {
            return NimCloud.user(other);
        }



        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            return NimFuture.run(() -> {
                me();
                return NimCloud.users(accounts);
            });
        }

        @Override
        public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
            observe(USER_INFO, observer, register);
        }

        // ---- file storage: the cloud's storage keeps the file; without one the file stays where it is, its url its own uri
        @Override
        public AbortableFuture<String> upload(File file, String mimeType) {
            if (file == null || !file.isFile()) {
                return NimFuture.exception(new FileNotFoundException(String.valueOf(file)));
            }
            // With no storage set, the file is not uploaded and the result is its local file uri;
            // the NIM SDK uploads the file to its storage and returns a download URL.
            return NimFuture.run(() -> NimCloud.nos == null ? android.net.Uri.fromFile(file).toString() : NimCloud.nos.apply(file));
        }

        // ---- maker-channel push settings
        @Override
        public InvocationFuture<Void> enable(boolean enable) {
            return NimFuture.run(() -> {
                // This stub only sets a flag in the cloud's settings; the NIM SDK also turns the
                // phone maker's push channel on or off.
                NimCloud.pushSettings(me()).enabled = enable;
                return null;
            });
        }


        @Override
        public InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime) {
            return NimFuture.run(() -> {
                NimCloud.PushSettings p = NimCloud.pushSettings(me());
                p.noDisturb = open;
                p.noDisturbStart = startTime;
                p.noDisturbStop = stopTime;
                return null;
            });
        }
    }
}
