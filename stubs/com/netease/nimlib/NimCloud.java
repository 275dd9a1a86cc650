// Stand-in for the NetEase IM SDK (com.netease.nimlib): written from the app's calls, works in memory on this machine.
package com.netease.nimlib;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM cloud, held in this JVM: accounts and their profiles, friend relations, black and mute
 * lists, each account's messages per session, recent contacts with unread counts, system
 * messages, teams with members, roles and mute. Devices (NimDevice) act on it as their logged-in
 * account; the static entry points marked "backend" let the app's backend stand-in and tests
 * create accounts and teams the way the real backend does through the IM server's API.
 */
public final class NimCloud {
    private static final Object LOCK = new Object();
    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, TeamRec> TEAMS = new LinkedHashMap<>();
    private static final List<NimDevice> ONLINE = new ArrayList<>();
    private static final Set<String> SPAM_WORDS = new LinkedHashSet<>();
    private static MsgAttachmentParser parser;
    private static long nextId = 1;
    private static long nextTeamId = 10000;
    private static long lastTime;
    /** The cloud's file storage (NOS): keeps an uploaded file and gives its address (the backend stand-in sets it when it starts). */
    public static java.util.function.Function<java.io.File, String> nos;

    private NimCloud() {
    }

    static final class PushSettings {
        boolean enabled = true;
        boolean noDisturb;
        String noDisturbStart;
        String noDisturbStop;
    }

    static final class Account {
        final String id;
        String token;
        String name;
        String avatar;
        String signature;
        String email;
        String birthday;
        String mobile;
        String extension;
        final Map<String, Friend> friends = new LinkedHashMap<>();
        final Map<String, String> friendRequests = new LinkedHashMap<>();
        final Set<String> black = new LinkedHashSet<>();
        final Set<String> noNotify = new LinkedHashSet<>();
        final Map<String, List<IMMessage>> history = new HashMap<>();
        final Map<String, RecentContact> recents = new LinkedHashMap<>();
        final List<SystemMessage> system = new ArrayList<>();
        final List<CustomNotification> offlineNotifications = new ArrayList<>();
        final PushSettings push = new PushSettings();

        Account(String id) {
            this.id = id;
        }
    }

    static final class TeamRec {
        final Team team = new Team();
        final Map<String, TeamMember> members = new LinkedHashMap<>();
        final Set<String> applicants = new LinkedHashSet<>();
        final Map<String, String> invites = new LinkedHashMap<>();
        /** Each member's own message reminder for the team (all messages unless set). */
        final Map<String, TeamMessageNotifyTypeEnum> notifyTypes = new HashMap<>();
    }

    // ------------------------------------------------------------------ backend entry points

    /** Backend: creates the IM account (or gives it a new token), as the backend does at sign-up. */
    public static void registerAccount(String account, String token) {
        synchronized (LOCK) {
            Account a = ACCOUNTS.get(account);
            if (a == null) {
                a = new Account(account);
                ACCOUNTS.put(account, a);
            }
            a.token = token;
        }
    }

    public static boolean hasAccount(String account) {
        synchronized (LOCK) {
            return ACCOUNTS.containsKey(account);
        }
    }

    /** Backend: sets an account's name and avatar (null leaves a field as it is). */
    public static void updateUser(String account, String name, String avatar) {
        synchronized (LOCK) {
            Account a = acc(account);
            if (name != null) {
                a.name = name;
            }
            if (avatar != null) {
                a.avatar = avatar;
            }
            List<NimUserInfo> list = Collections.singletonList(new NimUser(a));
            deliver(a.id, NimDevice.USER_INFO, list);
            for (String f : a.friends.keySet()) {
                deliver(f, NimDevice.USER_INFO, list);
            }
        }
    }

    /** Backend: sets an account's extension (JSON the app reads, e.g. whether it is a service account). */
    public static void updateUserExtension(String account, String extension) {
        synchronized (LOCK) {
            Account a = acc(account);
            a.extension = extension;
            List<NimUserInfo> list = Collections.singletonList(new NimUser(a));
            deliver(a.id, NimDevice.USER_INFO, list);
            for (String f : a.friends.keySet()) {
                deliver(f, NimDevice.USER_INFO, list);
            }
        }
    }

    /** Backend: makes two accounts friends at once. */
    public static void makeFriends(String a, String b) {
        synchronized (LOCK) {
            link(acc(a), acc(b));
        }
    }

    /** Backend: ends the friendship of two accounts, on both sides. */
    public static void unfriend(String a, String b) {
        synchronized (LOCK) {
            deleteFriend(a, b);
        }
    }

    /**
     * Backend: creates a team owned by owner with the given members (no invitations needed) and
     * returns its id; tid null picks a new one.
     */
    public static String createTeam(String tid, String owner, String name, TeamTypeEnum type, List<String> members) {
        synchronized (LOCK) {
            acc(owner);
            TeamRec t = new TeamRec();
            String id = tid != null ? tid : String.valueOf(nextTeamId++);
            if (TEAMS.containsKey(id)) {
                throw new NimFuture.Failure(ResponseCode.RES_EXIST);
            }
            t.team.setId(id);
            t.team.setName(name);
            t.team.setType(type == null ? TeamTypeEnum.Advanced : type);
            t.team.setCreator(owner);
            t.team.setCreateTime(now());
            t.team.setMemberLimit(500);
            TEAMS.put(id, t);
            join(t, owner, TeamMemberType.Owner);
            if (members != null) {
                for (String m : members) {
                    if (!t.members.containsKey(m) && ACCOUNTS.containsKey(m)) {
                        join(t, m, TeamMemberType.Normal);
                    }
                }
            }
            teamChanged(t);
            return id;
        }
    }

    /** Backend: puts accounts into a team at once. */
    public static void addTeamMembers(String tid, List<String> accounts) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            for (String m : accounts) {
                if (!t.members.containsKey(m)) {
                    acc(m);
                    join(t, m, TeamMemberType.Normal);
                }
            }
            teamChanged(t);
        }
    }

    /** Backend: takes accounts out of a team. */
    public static void removeTeamMembers(String tid, List<String> accounts) {
        synchronized (LOCK) {
            leave(teamRec(tid), accounts);
        }
    }

    /** Backend: gives a member a role; making someone Owner makes the old owner a manager. */
    public static void setTeamMemberType(String tid, String account, TeamMemberType type) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            TeamMember m = memberOf(t, account);
            List<TeamMember> changed = new ArrayList<>();
            if (type == TeamMemberType.Owner) {
                for (TeamMember o : t.members.values()) {
                    if (o.getType() == TeamMemberType.Owner) {
                        o.setType(TeamMemberType.Manager);
                        changed.add(o);
                    }
                }
                t.team.setCreator(account);
            }
            m.setType(type);
            changed.add(m);
            memberChanged(t, changed);
            teamChanged(t);
        }
    }

    /** Backend: a member's role in a team; null when the team has no such member. */
    public static TeamMemberType teamMemberType(String tid, String account) {
        synchronized (LOCK) {
            TeamRec t = tid == null ? null : TEAMS.get(tid);
            TeamMember m = t == null ? null : t.members.get(account);
            return m == null ? null : m.getType();
        }
    }

    /** Backend: mutes or unmutes one member of a team. */
    public static void muteTeamMember(String tid, String account, boolean mute) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            TeamMember m = memberOf(t, account);
            m.setMute(mute);
            memberChanged(t, Collections.singletonList(m));
        }
    }

    /** Backend: sets one member's name in a team. */
    public static void setTeamMemberNick(String tid, String account, String nick) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            TeamMember m = memberOf(t, account);
            m.setTeamNick(nick);
            memberChanged(t, Collections.singletonList(m));
        }
    }

    /** Backend: sets one member's own custom data in a team (its extension). */
    public static void updateTeamMemberExtension(String tid, String account, Map<String, Object> extension) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            TeamMember m = memberOf(t, account);
            m.setExtension(extension);
            memberChanged(t, Collections.singletonList(m));
        }
    }

    /** Backend: sets a team field (name, icon, announcement, extension, verify type, all-mute ...). */
    public static void updateTeamField(String tid, TeamFieldEnum field, Serializable value) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            setField(t, field, value);
            teamChanged(t);
        }
    }

    /** Backend: removes a team; every member is told. */
    public static void dismissTeam(String tid) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            for (String m : new ArrayList<>(t.members.keySet())) {
                deliver(m, NimDevice.TEAM_REMOVE, teamView(t, m));
            }
            t.members.clear();
            TEAMS.remove(tid);
        }
    }

    /** Backend / tests: sends a message as its fromAccount (must be set). */
    public static void sendAs(IMMessage message) {
        synchronized (LOCK) {
            send(message.getFromAccount(), message);
        }
    }

    /**
     * Backend: takes a sent message back (found by its server id) from every account that holds
     * it; those other than the operator are told through the revoke observers.
     */
    public static void recallMessage(long serverId, String operator) {
        // No revoke time limit is checked here, unlike the IM server, which refuses to take back a
        // message older than the app's set window.
        synchronized (LOCK) {
            for (Account a : ACCOUNTS.values()) {
                for (List<IMMessage> l : a.history.values()) {
                    for (IMMessage x : new ArrayList<>(l)) {
                        if (x.getServerId() == serverId) {
                            l.remove(x);
                            if (!a.id.equals(operator)) {
                                deliver(a.id, NimDevice.REVOKE, new RevokeMsgNotification(x, operator));
                            }
                        }
                    }
                }
            }
        }
    }

    /** Backend: sends a custom notification as its fromAccount. */
    public static void sendCustomNotificationAs(CustomNotification notification) {
        synchronized (LOCK) {
            sendCustomNotification(notification.getFromAccount(), notification);
        }
    }

    /** Backend: a broadcast to every online account. */
    public static void broadcast(String from, String content) {
        synchronized (LOCK) {
            BroadcastMessage b = new BroadcastMessage(nextId++, from, now(), content);
            for (NimDevice d : new ArrayList<>(ONLINE)) {
                d.emit(NimDevice.BROADCAST, b);
            }
        }
    }

    /** Backend: the words that checkLocalAntiSpam masks. */
    public static void setAntiSpamWords(Collection<String> words) {
        synchronized (LOCK) {
            SPAM_WORDS.clear();
            if (words != null) {
                SPAM_WORDS.addAll(words);
            }
        }
    }

    /** Tests: forgets everything, as a fresh server and a fresh app process. */
    public static void reset() {
        List<NimDevice> devices;
        synchronized (LOCK) {
            devices = new ArrayList<>(ONLINE);
        }
        devices.add(NimDevice.MAIN);
        for (NimDevice d : devices) {
            d.clearObservers();
            d.logout();
        }
        synchronized (LOCK) {
            ACCOUNTS.clear();
            TEAMS.clear();
            ONLINE.clear();
            SPAM_WORDS.clear();
            parser = null;
        }
    }

    // ------------------------------------------------------------------ login

    static void login(NimDevice device, LoginInfo info) {
        synchronized (LOCK) {
            if (info == null || info.getAccount() == null) {
                throw new NimFuture.Failure(ResponseCode.RES_EPARAM);
            }
            Account a = ACCOUNTS.get(info.getAccount());
            if (a == null || a.token == null || !a.token.equals(info.getToken())) {
                throw new NimFuture.Failure(ResponseCode.RES_EPASSWORD);
            }
            if (device.getAccount() != null) {
                ONLINE.remove(device);
            }
            for (NimDevice d : new ArrayList<>(ONLINE)) {
                if (d != device && a.id.equals(d.getAccount())) {
                    // Every other device logged in as this account is kicked out, whatever its
                    // type, unlike the IM SDK's multi-device login, which can keep some device
                    // types online together.
                    d.kickOut();
                }
            }
        }
    }

    static void online(NimDevice device) {
        synchronized (LOCK) {
            if (!ONLINE.contains(device)) {
                ONLINE.add(device);
            }
            Account a = ACCOUNTS.get(device.getAccount());
            if (a != null) {
                for (CustomNotification n : a.offlineNotifications) {
                    device.emit(NimDevice.CUSTOM, n);
                }
                a.offlineNotifications.clear();
                // the system messages synced with the log-in: their unread count
                device.emit(NimDevice.SYS_UNREAD, unreadSystem(a));
            }
        }
    }

    static void offline(NimDevice device) {
        synchronized (LOCK) {
            ONLINE.remove(device);
        }
    }

    private static boolean isOnline(String account) {
        for (NimDevice d : ONLINE) {
            if (account.equals(d.getAccount())) {
                return true;
            }
        }
        return false;
    }

    private static void deliver(String account, String key, Object event) {
        for (NimDevice d : new ArrayList<>(ONLINE)) {
            if (account.equals(d.getAccount())) {
                d.emit(key, event);
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private static long now() {
        long t = System.currentTimeMillis();
        lastTime = t > lastTime ? t : lastTime + 1;
        return lastTime;
    }

    private static Account acc(String id) {
        Account a = id == null ? null : ACCOUNTS.get(id);
        if (a == null) {
            throw new NimFuture.Failure(ResponseCode.RES_ENONEXIST);
        }
        return a;
    }

    private static String key(SessionTypeEnum type, String id) {
        return type + "|" + id;
    }

    private static List<IMMessage> historyOf(Account a, SessionTypeEnum type, String id) {
        String k = key(type, id);
        List<IMMessage> l = a.history.get(k);
        if (l == null) {
            l = new ArrayList<>();
            a.history.put(k, l);
        }
        return l;
    }

    private static MsgAttachment reparse(MsgAttachment att, MsgTypeEnum type) {
        if (att == null || type != MsgTypeEnum.custom || parser == null) {
            return att;
        }
        try {
            MsgAttachment copy = parser.parse(att.toJson(true));
            return copy != null ? copy : att;
        } catch (RuntimeException e) {
            return att;
        }
    }

    // ------------------------------------------------------------------ messages

    static void setParser(MsgAttachmentParser p) {
        synchronized (LOCK) {
            parser = p;
        }
    }

    /** Stores the message for the sender and every receiver, updates recents and tells the receivers. */
    static Void send(String from, IMMessage m) {
        synchronized (LOCK) {
            Account sender = acc(from);
            SessionTypeEnum type = m.getSessionType();
            List<String> receivers = new ArrayList<>();
            if (type == SessionTypeEnum.P2P) {
                Account to = ACCOUNTS.get(m.getSessionId());
                if (to == null) {
                    fail(m, sender, ResponseCode.RES_ENONEXIST);
                }
                if (to.black.contains(from)) {
                    fail(m, sender, ResponseCode.RES_IN_BLACK_LIST);
                }
                if (!to.id.equals(from)) {
                    receivers.add(to.id);
                }
            } else if (type == SessionTypeEnum.Team || type == SessionTypeEnum.SUPER_TEAM) {
                TeamRec t = TEAMS.get(m.getSessionId());
                TeamMember me = t == null ? null : t.members.get(from);
                if (me == null) {
                    fail(m, sender, ResponseCode.RES_NOT_IN_TEAM);
                }
                if (me.isMute() || (t.team.isAllMute() && me.getType() == TeamMemberType.Normal)) {
                    fail(m, sender, ResponseCode.RES_TEAM_ENACCESS);
                }
                for (String id : t.members.keySet()) {
                    if (!id.equals(from)) {
                        receivers.add(id);
                    }
                }
            } else {
                fail(m, sender, ResponseCode.RES_EPARAM);
            }
            m.setFromAccount(from);
            if (m.getFromNick() == null) {
                m.setFromNick(sender.name);
            }
            m.setDirect(MsgDirectionEnum.Out);
            m.setStatus(MsgStatusEnum.success);
            m.setTime(now());
            m.setServerId(nextId++);
            List<IMMessage> own = historyOf(sender, type, m.getSessionId());
            own.removeIf(x -> x.isTheSame(m));
            own.add(m);
            deliver(from, NimDevice.MSG_STATUS, m);
            touchRecent(sender, type, m.getSessionId(), m, false);
            // Only the unread-count switch of the message config is read here; the SDK's other
            // config switches, such as history, roaming and push, have no effect on what is stored
            // or delivered.
            boolean counts = m.getConfig() == null || m.getConfig().enableUnreadCount;
            for (String r : receivers) {
                Account to = ACCOUNTS.get(r);
                IMMessage in = m.copy();
                in.setDirect(MsgDirectionEnum.In);
                in.setAttachment(reparse(m.getAttachment(), m.getMsgType()));
                in.setLocalExtension(null);
                String sid = type == SessionTypeEnum.P2P ? from : m.getSessionId();
                in.setSessionId(sid);
                historyOf(to, type, sid).add(in);
                touchRecent(to, type, sid, in, counts && !isChatting(r, sid, type));
                deliver(r, NimDevice.RECEIVE, Collections.singletonList(in));
                for (NimDevice d : new ArrayList<>(ONLINE)) {
                    if (r.equals(d.getAccount()) && !isChatting(r, sid, type)) {
                        NimDevice.post(() -> d.notifyMessage(in));
                    }
                }
            }
            return null;
        }
    }

    private static void fail(IMMessage m, Account sender, int code) {
        m.setStatus(MsgStatusEnum.fail);
        deliver(sender.id, NimDevice.MSG_STATUS, m);
        throw new NimFuture.Failure(code);
    }

    private static boolean isChatting(String account, String sessionId, SessionTypeEnum type) {
        for (NimDevice d : ONLINE) {
            if (account.equals(d.getAccount()) && sessionId.equals(d.chattingAccount) && d.chattingType == type) {
                return true;
            }
        }
        return false;
    }

    private static void touchRecent(Account a, SessionTypeEnum type, String id, IMMessage last, boolean unread) {
        String k = key(type, id);
        RecentContact r = a.recents.remove(k);
        if (r == null) {
            r = new RecentContact(id, type);
        }
        a.recents.put(k, r);
        r.updateFrom(last);
        if (unread) {
            r.setUnreadCount(r.getUnreadCount() + 1);
        }
        deliver(a.id, NimDevice.RECENT, Collections.singletonList(r));
    }

    static Void saveLocal(String me, IMMessage m, boolean notify, long time) {
        synchronized (LOCK) {
            Account a = acc(me);
            m.setTime(time);
            List<IMMessage> l = historyOf(a, m.getSessionType(), m.getSessionId());
            l.removeIf(x -> x.isTheSame(m));
            int i = l.size();
            while (i > 0 && l.get(i - 1).getTime() > time) {
                i--;
            }
            l.add(i, m);
            boolean counts = m.getDirect() == MsgDirectionEnum.In && (m.getConfig() == null || m.getConfig().enableUnreadCount);
            touchRecent(a, m.getSessionType(), m.getSessionId(), l.get(l.size() - 1), counts);
            if (notify) {
                deliver(me, NimDevice.RECEIVE, Collections.singletonList(m));
            }
            return null;
        }
    }

    static Void updateMessage(String me, IMMessage m) {
        synchronized (LOCK) {
            Account a = acc(me);
            List<IMMessage> l = historyOf(a, m.getSessionType(), m.getSessionId());
            for (int i = 0; i < l.size(); i++) {
                if (l.get(i).isTheSame(m)) {
                    l.set(i, m);
                }
            }
            return null;
        }
    }

    static Void deleteMessage(String me, IMMessage m) {
        synchronized (LOCK) {
            historyOf(acc(me), m.getSessionType(), m.getSessionId()).removeIf(x -> x.isTheSame(m));
            return null;
        }
    }

    static Void clearHistory(String me, String id, SessionTypeEnum type) {
        synchronized (LOCK) {
            historyOf(acc(me), type, id).clear();
            return null;
        }
    }

    static Void sendCustomNotification(String from, CustomNotification n) {
        synchronized (LOCK) {
            acc(from);
            n.setFromAccount(from);
            n.setTime(now());
            List<String> to = new ArrayList<>();
            if (n.getSessionType() == SessionTypeEnum.Team) {
                TeamRec t = teamRec(n.getSessionId());
                for (String m : t.members.keySet()) {
                    if (!m.equals(from)) {
                        to.add(m);
                    }
                }
            } else {
                to.add(acc(n.getSessionId()).id);
            }
            for (String r : to) {
                if (isOnline(r)) {
                    deliver(r, NimDevice.CUSTOM, n);
                } else if (!n.isSendToOnlineUserOnly()) {
                    ACCOUNTS.get(r).offlineNotifications.add(n);
                }
            }
            return null;
        }
    }

    static List<IMMessage> history(String me, IMMessage anchor, QueryDirectionEnum dir, int limit, boolean asc) {
        synchronized (LOCK) {
            List<IMMessage> l = historyOf(acc(me), anchor.getSessionType(), anchor.getSessionId());
            int at = -1;
            for (int i = 0; i < l.size(); i++) {
                if (l.get(i).isTheSame(anchor)) {
                    at = i;
                }
            }
            List<IMMessage> out = new ArrayList<>();
            long t = anchor.getTime() <= 0 ? Long.MAX_VALUE : anchor.getTime();
            if (dir == QueryDirectionEnum.QUERY_OLD) {
                for (int i = (at >= 0 ? at : l.size()) - 1; i >= 0 && out.size() < limit; i--) {
                    if (at >= 0 || l.get(i).getTime() <= t) {
                        out.add(l.get(i));
                    }
                }
                if (asc) {
                    Collections.reverse(out);
                }
            } else {
                for (int i = at >= 0 ? at + 1 : 0; i < l.size() && out.size() < limit; i++) {
                    if (at >= 0 || l.get(i).getTime() >= t) {
                        out.add(l.get(i));
                    }
                }
                if (!asc) {
                    Collections.reverse(out);
                }
            }
            return out;
        }
    }

    static List<IMMessage> byUuid(String me, List<String> uuids) {
        synchronized (LOCK) {
            List<IMMessage> out = new ArrayList<>();
            if (uuids == null) {
                return out;
            }
            for (List<IMMessage> l : acc(me).history.values()) {
                for (IMMessage m : l) {
                    if (uuids.contains(m.getUuid())) {
                        out.add(m);
                    }
                }
            }
            return out;
        }
    }

    static LocalAntiSpamResult antiSpam(String content, String replacement) {
        synchronized (LOCK) {
            if (content == null) {
                return new LocalAntiSpamResult(0, null);
            }
            String out = content;
            for (String w : SPAM_WORDS) {
                out = out.replace(w, replacement == null ? "" : replacement);
            }
            // Only "no hit" (0) or "replaced" (1) comes back here, unlike the SDK's local check,
            // which can also report a local block or a server-side handling; the words come only
            // from setAntiSpamWords.
            return out.equals(content) ? new LocalAntiSpamResult(0, content) : new LocalAntiSpamResult(1, out);
        }
    }

    // ------------------------------------------------------------------ recent contacts

    static List<RecentContact> recents(String me) {
        synchronized (LOCK) {
            List<RecentContact> out = new ArrayList<>(acc(me).recents.values());
            out.sort((x, y) -> Long.compare(y.getTime(), x.getTime()));
            return out;
        }
    }

    static RecentContact recent(String me, String id, SessionTypeEnum type) {
        synchronized (LOCK) {
            return acc(me).recents.get(key(type, id));
        }
    }

    static Void updateRecent(String me, RecentContact r, boolean notify) {
        synchronized (LOCK) {
            if (r == null) {
                return null;
            }
            Account a = acc(me);
            RecentContact stored = a.recents.get(key(r.getSessionType(), r.getContactId()));
            if (stored == null) {
                a.recents.put(key(r.getSessionType(), r.getContactId()), r);
                stored = r;
            } else if (stored != r) {
                stored.setTag(r.getTag());
                stored.setExtension(r.getExtension());
                stored.setMsgStatus(r.getMsgStatus());
                stored.setUnreadCount(r.getUnreadCount());
            }
            if (notify) {
                deliver(me, NimDevice.RECENT, Collections.singletonList(stored));
            }
            return null;
        }
    }

    static Void deleteRecent(String me, String id, SessionTypeEnum type) {
        synchronized (LOCK) {
            RecentContact r = acc(me).recents.remove(key(type, id));
            if (r != null) {
                deliver(me, NimDevice.RECENT_DELETED, r);
            }
            return null;
        }
    }

    static Void clearUnread(String me, String id, SessionTypeEnum type) {
        synchronized (LOCK) {
            RecentContact r = acc(me).recents.get(key(type, id));
            if (r != null && r.getUnreadCount() != 0) {
                r.setUnreadCount(0);
                deliver(me, NimDevice.RECENT, Collections.singletonList(r));
            }
            return null;
        }
    }

    // ------------------------------------------------------------------ system messages

    private static void systemMessage(String to, SystemMessageType type, String from, String targetId, String content,
                                      Object attach) {
        Account a = ACCOUNTS.get(to);
        if (a == null) {
            return;
        }
        SystemMessage s = new SystemMessage();
        s.setMessageId(nextId++);
        s.setType(type);
        s.setFromAccount(from);
        s.setTargetId(targetId);
        s.setTime(now());
        s.setContent(content);
        s.setAttachObject(attach);
        a.system.add(0, s);
        deliver(to, NimDevice.SYS_MSG, s);
        deliver(to, NimDevice.SYS_UNREAD, unreadSystem(a));
    }

    private static int unreadSystem(Account a) {
        int n = 0;
        for (SystemMessage s : a.system) {
            if (s.isUnread()) {
                n++;
            }
        }
        return n;
    }

    static List<SystemMessage> systemMessages(String me, int offset, int limit) {
        synchronized (LOCK) {
            List<SystemMessage> all = acc(me).system;
            int from = Math.min(Math.max(offset, 0), all.size());
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(limit, 0))));
        }
    }

    static int systemUnread(String me) {
        synchronized (LOCK) {
            return unreadSystem(acc(me));
        }
    }

    /** messageId null marks all read. */
    static Void systemRead(String me, Long messageId) {
        synchronized (LOCK) {
            Account a = acc(me);
            for (SystemMessage s : a.system) {
                if (messageId == null || s.getMessageId() == messageId) {
                    s.setUnread(false);
                }
            }
            deliver(me, NimDevice.SYS_UNREAD, unreadSystem(a));
            return null;
        }
    }

    static Void systemStatus(String me, long messageId, SystemMessageStatus status) {
        synchronized (LOCK) {
            for (SystemMessage s : acc(me).system) {
                if (s.getMessageId() == messageId) {
                    s.setStatus(status);
                }
            }
            return null;
        }
    }

    /** messageId null deletes all. */
    static Void systemDelete(String me, Long messageId) {
        synchronized (LOCK) {
            Account a = acc(me);
            a.system.removeIf(s -> messageId == null || s.getMessageId() == messageId);
            deliver(me, NimDevice.SYS_UNREAD, unreadSystem(a));
            return null;
        }
    }

    // ------------------------------------------------------------------ friends

    private static void link(Account a, Account b) {
        if (a == b) {
            return;
        }
        if (!a.friends.containsKey(b.id)) {
            a.friends.put(b.id, new Friend(b.id));
        }
        if (!b.friends.containsKey(a.id)) {
            b.friends.put(a.id, new Friend(a.id));
        }
        a.friendRequests.remove(b.id);
        b.friendRequests.remove(a.id);
        deliver(a.id, NimDevice.FRIEND, new FriendChangedNotify(Collections.singletonList(a.friends.get(b.id)), new ArrayList<>()));
        deliver(b.id, NimDevice.FRIEND, new FriendChangedNotify(Collections.singletonList(b.friends.get(a.id)), new ArrayList<>()));
    }

    static Void addFriend(String me, AddFriendData data) {
        synchronized (LOCK) {
            Account a = acc(me);
            Account b = acc(data.getAccount());
            if (b.black.contains(me)) {
                throw new NimFuture.Failure(ResponseCode.RES_IN_BLACK_LIST);
            }
            if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
                link(a, b);
                systemMessage(b.id, SystemMessageType.AddFriend, me, b.id, data.getMsg(),
                        new AddFriendNotify(me, AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT, data.getMsg()));
            } else {
                b.friendRequests.put(me, data.getMsg());
                systemMessage(b.id, SystemMessageType.AddFriend, me, b.id, data.getMsg(),
                        new AddFriendNotify(me, AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST, data.getMsg()));
            }
            return null;
        }
    }

    static Void ackFriend(String me, String other, boolean agree) {
        synchronized (LOCK) {
            Account a = acc(me);
            Account b = acc(other);
            if (!a.friendRequests.containsKey(other)) {
                throw new NimFuture.Failure(ResponseCode.RES_ENONEXIST);
            }
            a.friendRequests.remove(other);
            if (agree) {
                link(a, b);
            }
            systemMessage(other, SystemMessageType.AddFriend, me, other, null, new AddFriendNotify(me,
                    agree ? AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND : AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND, null));
            return null;
        }
    }

    static Void deleteFriend(String me, String other) {
        synchronized (LOCK) {
            Account a = acc(me);
            Account b = acc(other);
            if (a.friends.remove(other) != null) {
                deliver(me, NimDevice.FRIEND, new FriendChangedNotify(new ArrayList<>(), Collections.singletonList(other)));
            }
            if (b.friends.remove(me) != null) {
                deliver(other, NimDevice.FRIEND, new FriendChangedNotify(new ArrayList<>(), Collections.singletonList(me)));
            }
            return null;
        }
    }

    static Friend friend(String me, String other) {
        synchronized (LOCK) {
            return acc(me).friends.get(other);
        }
    }

    static List<Friend> friends(String me) {
        synchronized (LOCK) {
            return new ArrayList<>(acc(me).friends.values());
        }
    }

    @SuppressWarnings("unchecked")
    static Void updateFriend(String me, String other, Map<FriendFieldEnum, Object> fields) {
        synchronized (LOCK) {
            Friend f = acc(me).friends.get(other);
            if (f == null) {
                throw new NimFuture.Failure(ResponseCode.RES_ENONEXIST);
            }
            if (fields != null) {
                for (Map.Entry<FriendFieldEnum, Object> e : fields.entrySet()) {
                    if (e.getKey() == FriendFieldEnum.ALIAS) {
                        f.setAlias(e.getValue() == null ? null : String.valueOf(e.getValue()));
                    } else if (e.getKey() == FriendFieldEnum.EXTENSION) {
                        f.setExtension((Map<String, Object>) e.getValue());
                    }
                }
            }
            deliver(me, NimDevice.FRIEND, new FriendChangedNotify(Collections.singletonList(f), new ArrayList<>()));
            return null;
        }
    }

    static Void setNotify(String me, String other, boolean notify) {
        synchronized (LOCK) {
            Account a = acc(me);
            acc(other);
            if (notify) {
                a.noNotify.remove(other);
            } else {
                a.noNotify.add(other);
            }
            deliver(me, NimDevice.MUTE, new MuteListChangedNotify(other, !notify));
            return null;
        }
    }

    static List<String> muted(String me) {
        synchronized (LOCK) {
            return new ArrayList<>(acc(me).noNotify);
        }
    }

    static Void black(String me, String other, boolean add) {
        synchronized (LOCK) {
            Account a = acc(me);
            acc(other);
            boolean changed = add ? a.black.add(other) : a.black.remove(other);
            if (changed) {
                List<String> one = Collections.singletonList(other);
                deliver(me, NimDevice.BLACK, add ? new BlackListChangedNotify(one, new ArrayList<>())
                        : new BlackListChangedNotify(new ArrayList<>(), one));
            }
            return null;
        }
    }

    static List<String> blackList(String me) {
        synchronized (LOCK) {
            return new ArrayList<>(acc(me).black);
        }
    }

    // ------------------------------------------------------------------ users

    static NimUserInfo user(String account) {
        synchronized (LOCK) {
            Account a = account == null ? null : ACCOUNTS.get(account);
            return a == null ? null : new NimUser(a);
        }
    }

    static List<NimUserInfo> users(List<String> accounts) {
        synchronized (LOCK) {
            List<NimUserInfo> out = new ArrayList<>();
            if (accounts != null) {
                for (String id : accounts) {
                    Account a = ACCOUNTS.get(id);
                    if (a != null) {
                        out.add(new NimUser(a));
                    }
                }
            }
            return out;
        }
    }

    static PushSettings pushSettings(String me) {
        synchronized (LOCK) {
            // The settings are kept and handed back, but nothing in message delivery reads them,
            // unlike the SDK, where disabled push and no-disturb hours change what is pushed.
            return acc(me).push;
        }
    }

    // ------------------------------------------------------------------ teams

    private static TeamRec teamRec(String tid) {
        TeamRec t = tid == null ? null : TEAMS.get(tid);
        if (t == null) {
            throw new NimFuture.Failure(ResponseCode.RES_ENONEXIST);
        }
        return t;
    }

    private static TeamMember memberOf(TeamRec t, String account) {
        TeamMember m = t.members.get(account);
        if (m == null) {
            throw new NimFuture.Failure(ResponseCode.RES_NOT_IN_TEAM);
        }
        return m;
    }

    private static TeamMember manager(TeamRec t, String account) {
        TeamMember m = memberOf(t, account);
        if (m.getType() != TeamMemberType.Owner && m.getType() != TeamMemberType.Manager) {
            throw new NimFuture.Failure(ResponseCode.RES_TEAM_ENACCESS);
        }
        return m;
    }

    private static TeamMember copyOf(TeamMember m) {
        TeamMember c = new TeamMember();
        c.setTid(m.getTid());
        c.setAccount(m.getAccount());
        c.setType(m.getType());
        c.setTeamNick(m.getTeamNick());
        c.setInTeam(m.isInTeam());
        c.setMute(m.isMute());
        c.setJoinTime(m.getJoinTime());
        c.setExtension(m.getExtension());
        return c;
    }

    private static Team teamView(TeamRec r, String viewer) {
        Team s = r.team;
        Team t = new Team();
        t.setId(s.getId());
        t.setName(s.getName());
        t.setIcon(s.getIcon());
        t.setType(s.getType());
        t.setAnnouncement(s.getAnnouncement());
        t.setIntroduce(s.getIntroduce());
        t.setCreator(s.getCreator());
        t.setMemberCount(r.members.size());
        t.setMemberLimit(s.getMemberLimit());
        t.setCreateTime(s.getCreateTime());
        t.setExtension(s.getExtension());
        t.setExtServer(s.getExtServer());
        t.setAllMute(s.isAllMute());
        t.setTeamInviteMode(s.getTeamInviteMode());
        t.setVerifyType(s.getVerifyType());
        t.setMyTeam(viewer != null && r.members.containsKey(viewer));
        t.setMessageNotifyType(r.notifyTypes.getOrDefault(viewer, TeamMessageNotifyTypeEnum.All));
        return t;
    }

    private static void join(TeamRec t, String account, TeamMemberType type) {
        TeamMember m = new TeamMember();
        m.setTid(t.team.getId());
        m.setAccount(account);
        m.setType(type);
        m.setJoinTime(now());
        t.members.put(account, m);
        t.applicants.remove(account);
        t.invites.remove(account);
    }

    private static void teamChanged(TeamRec t) {
        List<TeamMember> all = new ArrayList<>();
        for (TeamMember m : t.members.values()) {
            all.add(copyOf(m));
        }
        for (String m : t.members.keySet()) {
            deliver(m, NimDevice.TEAM_UPDATE, Collections.singletonList(teamView(t, m)));
            deliver(m, NimDevice.MEMBER_UPDATE, all);
        }
    }

    private static void memberChanged(TeamRec t, List<TeamMember> changed) {
        List<TeamMember> copies = new ArrayList<>();
        for (TeamMember m : changed) {
            copies.add(copyOf(m));
        }
        for (String m : t.members.keySet()) {
            deliver(m, NimDevice.MEMBER_UPDATE, copies);
        }
    }

    private static void leave(TeamRec t, List<String> accounts) {
        List<TeamMember> gone = new ArrayList<>();
        for (String a : accounts) {
            TeamMember m = t.members.remove(a);
            if (m != null) {
                m.setInTeam(false);
                gone.add(copyOf(m));
                deliver(a, NimDevice.TEAM_REMOVE, teamView(t, a));
            }
        }
        if (!gone.isEmpty()) {
            for (String m : t.members.keySet()) {
                deliver(m, NimDevice.MEMBER_REMOVE, gone);
                deliver(m, NimDevice.TEAM_UPDATE, Collections.singletonList(teamView(t, m)));
            }
        }
    }

    private static void setField(TeamRec t, TeamFieldEnum field, Serializable value) {
        Team s = t.team;
        String v = value == null ? null : String.valueOf(value);
        switch (field) {
            case Name:
                s.setName(v);
                break;
            case ICON:
                s.setIcon(v);
                break;
            case Introduce:
                s.setIntroduce(v);
                break;
            case Announcement:
                s.setAnnouncement(v);
                break;
            case Extension:
                s.setExtension(v);
                break;
            case VerifyType:
                s.setVerifyType((VerifyTypeEnum) value);
                break;
            case InviteMode:
                s.setTeamInviteMode((TeamInviteModeEnum) value);
                break;
            case AllMute:
                s.setAllMute(Boolean.TRUE.equals(value));
                break;
            case MaxMemberCount:
                s.setMemberLimit(((Number) value).intValue());
                break;
            default:
                // Only the fields above are kept here; any other field, such as the team update or
                // be-invited modes the SDK also accepts, fails with RES_EPARAM.
                throw new NimFuture.Failure(ResponseCode.RES_EPARAM);
        }
    }

    static List<Team> teams(String me) {
        synchronized (LOCK) {
            acc(me);
            List<Team> out = new ArrayList<>();
            for (TeamRec t : TEAMS.values()) {
                if (t.members.containsKey(me)) {
                    out.add(teamView(t, me));
                }
            }
            return out;
        }
    }

    /** strict: a missing team is a failure, else null. */
    static Team team(String me, String tid, boolean strict) {
        synchronized (LOCK) {
            TeamRec t = tid == null ? null : TEAMS.get(tid);
            if (t == null) {
                if (strict) {
                    throw new NimFuture.Failure(ResponseCode.RES_ENONEXIST);
                }
                return null;
            }
            return teamView(t, me);
        }
    }

    static List<TeamMember> members(String me, String tid) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            memberOf(t, me);
            List<TeamMember> out = new ArrayList<>();
            for (TeamMember m : t.members.values()) {
                out.add(copyOf(m));
            }
            return out;
        }
    }

    static TeamMember member(String me, String tid, String account) {
        synchronized (LOCK) {
            TeamRec t = TEAMS.get(tid);
            TeamMember m = t == null ? null : t.members.get(account);
            return m == null ? null : copyOf(m);
        }
    }

    static Team applyJoin(String me, String tid, String postscript) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            if (t.members.containsKey(me)) {
                throw new NimFuture.Failure(ResponseCode.RES_TEAM_ALREADY_IN);
            }
            if (t.members.size() >= t.team.getMemberLimit()) {
                throw new NimFuture.Failure(ResponseCode.RES_TEAM_LIMIT);
            }
            VerifyTypeEnum v = t.team.getVerifyType();
            if (v == VerifyTypeEnum.Private) {
                throw new NimFuture.Failure(ResponseCode.RES_TEAM_ENACCESS);
            }
            if (v == VerifyTypeEnum.Free) {
                join(t, me, TeamMemberType.Normal);
                teamChanged(t);
                return teamView(t, me);
            }
            t.applicants.add(me);
            for (TeamMember m : t.members.values()) {
                if (m.getType() == TeamMemberType.Owner || m.getType() == TeamMemberType.Manager) {
                    systemMessage(m.getAccount(), SystemMessageType.ApplyJoinTeam, me, tid, postscript, null);
                }
            }
            throw new NimFuture.Failure(ResponseCode.RES_TEAM_APPLY_SUCCESS);
        }
    }

    static Void answerApply(String me, String tid, String applicant, boolean pass, String reason) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            manager(t, me);
            if (t.members.containsKey(applicant)) {
                throw new NimFuture.Failure(ResponseCode.RES_TEAM_ALREADY_IN);
            }
            if (!t.applicants.remove(applicant)) {
                throw new NimFuture.Failure(ResponseCode.RES_ENONEXIST);
            }
            if (pass) {
                if (t.members.size() >= t.team.getMemberLimit()) {
                    throw new NimFuture.Failure(ResponseCode.RES_TEAM_LIMIT);
                }
                join(t, applicant, TeamMemberType.Normal);
                teamChanged(t);
            } else {
                systemMessage(applicant, SystemMessageType.RejectTeamApply, me, tid, reason, null);
            }
            return null;
        }
    }

    /**
     * Normal teams take the accounts in at once and answer with the accounts that did not fit;
     * advanced teams send each an invitation (a TeamInvite system message) and answer 810.
     */
    static List<String> invite(String me, String tid, List<String> accounts) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            TeamMember op = memberOf(t, me);
            if (t.team.getTeamInviteMode() == TeamInviteModeEnum.Manager && op.getType() == TeamMemberType.Normal
                    && t.team.getType() == TeamTypeEnum.Advanced) {
                throw new NimFuture.Failure(ResponseCode.RES_TEAM_ENACCESS);
            }
            List<String> failed = new ArrayList<>();
            List<String> fresh = new ArrayList<>();
            for (String a : accounts) {
                if (!t.members.containsKey(a)) {
                    acc(a);
                    fresh.add(a);
                }
            }
            if (t.team.getType() == TeamTypeEnum.Normal) {
                for (String a : fresh) {
                    if (t.members.size() >= t.team.getMemberLimit()) {
                        failed.add(a);
                    } else {
                        join(t, a, TeamMemberType.Normal);
                    }
                }
                teamChanged(t);
                return failed;
            }
            for (String a : fresh) {
                t.invites.put(a, me);
                systemMessage(a, SystemMessageType.TeamInvite, me, tid, null, null);
            }
            throw new NimFuture.Failure(ResponseCode.RES_TEAM_INVITE_SUCCESS);
        }
    }

    static Void answerInvite(String me, String tid, String inviter, boolean accept, String reason) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            if (t.members.containsKey(me)) {
                throw new NimFuture.Failure(ResponseCode.RES_TEAM_ALREADY_IN);
            }
            if (t.invites.remove(me) == null) {
                throw new NimFuture.Failure(ResponseCode.RES_ENONEXIST);
            }
            if (accept) {
                if (t.members.size() >= t.team.getMemberLimit()) {
                    throw new NimFuture.Failure(ResponseCode.RES_TEAM_LIMIT);
                }
                join(t, me, TeamMemberType.Normal);
                teamChanged(t);
            } else if (inviter != null) {
                systemMessage(inviter, SystemMessageType.DeclineTeamInvite, me, tid, reason, null);
            }
            return null;
        }
    }

    static Void quit(String me, String tid) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            if (memberOf(t, me).getType() == TeamMemberType.Owner) {
                throw new NimFuture.Failure(ResponseCode.RES_TEAM_ENACCESS);
            }
            leave(t, Collections.singletonList(me));
            return null;
        }
    }

    static Void dismiss(String me, String tid) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            if (memberOf(t, me).getType() != TeamMemberType.Owner) {
                throw new NimFuture.Failure(ResponseCode.RES_TEAM_ENACCESS);
            }
            dismissTeam(tid);
            return null;
        }
    }

    static Void updateTeam(String me, String tid, TeamFieldEnum field, Serializable value) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            manager(t, me);
            setField(t, field, value);
            teamChanged(t);
            return null;
        }
    }

    static Void memberNick(String me, String tid, String account, String nick) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            if (!me.equals(account)) {
                manager(t, me);
            }
            TeamMember m = memberOf(t, account);
            m.setTeamNick(nick);
            memberChanged(t, Collections.singletonList(m));
            return null;
        }
    }

    static Void notifyType(String me, String tid, TeamMessageNotifyTypeEnum type) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            memberOf(t, me);
            t.notifyTypes.put(me, type);
            deliver(me, NimDevice.TEAM_UPDATE, Collections.singletonList(teamView(t, me)));
            return null;
        }
    }

    static Void muteMember(String me, String tid, String account, boolean mute) {
        synchronized (LOCK) {
            TeamRec t = teamRec(tid);
            TeamMember op = manager(t, me);
            TeamMember m = memberOf(t, account);
            if (m.getType() == TeamMemberType.Owner
                    || (m.getType() == TeamMemberType.Manager && op.getType() != TeamMemberType.Owner)) {
                throw new NimFuture.Failure(ResponseCode.RES_TEAM_ENACCESS);
            }
            m.setMute(mute);
            memberChanged(t, Collections.singletonList(m));
            return null;
        }
    }
}
