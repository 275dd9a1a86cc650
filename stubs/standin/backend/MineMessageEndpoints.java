/*
 * Part of the stand-in for the app's commerce backend: the mine part's messages, message settings
 * and feedback (com.app.mine.http.MineApiService, and CommonServerApi.saveNoticeRead). Notices are
 * kept by type, the type being the one the message centre's rows open (MessageActivity): 7 invite,
 * 8 official, 3 earnings/activity, 4 withdrawal/today, 2 system, 1 group buying (pool),
 * 0 commission, 11 coupons. A notice with a userId is that user's own (an invitation, a withdrawal,
 * earnings) and shows to that user alone; one without shows to every user (the sample's official
 * notice); the sample's own notices are the first user's (user10001). The main screen's badge counts
 * the unread of its four kinds (official, activity, system, invite). What each user has read, their
 * push switches and the feedback they sent are kept per user in the "mine-messages" store; a test
 * may add notices through store(state).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MineMessageEndpoints {
    public static final String NOTICE_LIST = "/user/app/home/notice/appSelectNoticeListPage";
    public static final String NEW_NOTICES = "/user/app/home/notice/selectEntityByPublishTime";
    /** the main screen's mine-tab badge (MainContract unReadSysMsg): UnReadSysEntity */
    public static final String UNREAD_NOTICES = "/user/app/home/notice/selectUnReadNotice";
    public static final String SAVE_READ = "/user/app/home/notice/saveNoticeRead";
    public static final String MSG_SETTING = "/user/app/home/user/selectUserMsgSetting";
    public static final String MSG_SETTING_UPDATE = "/user/app/home/user/updateUserMsgSetting";
    public static final String FEEDBACK = "/user/app/home/feedback/insertFeedback";

    /** The categories of NoticeEntity's summary and the notice type each one lists. */
    static final String[] CATEGORIES = {"invite", "official", "activity", "today", "system", "pool", "commission", "coupon"};
    static final int[] CATEGORY_TYPES = {7, 8, 3, 4, 2, 1, 0, 11};
    static final String[] SWITCHES = {"status", "systemStatus", "activityStatus", "couponStatus", "officialStatus",
            "todayStatus", "inviteStatus", "poolStatus", "commissionStatus"};

    public static final class Store {
        /** notices (NoticeEntity): id, noticeType, title, content, shrinkContent, img, publishTime (ms); userId: its recipient, if one */
        public final JsonArray notices = new JsonArray();
        /** userId to the ids of the notices the user has read */
        public final Map<String, Set<Long>> read = new HashMap<>();
        /** userId to the user's push switches (UserMsgSettingEntity) */
        public final Map<String, JsonObject> settings = new HashMap<>();
        /** userId to the feedback the user sent: content, imgUrls, createTime */
        public final Map<String, JsonArray> feedback = new HashMap<>();
        private long nextId = 1;

        Store() {
            String first = "10001";
            add(first, 7, "Your friend joined", "user10002 accepted your invitation.");
            add(8, "Service notice", "<p>The mall is open all night this week.</p>");
            add(first, 3, "Earnings booked", "Your order earned 1.20.");
            add(first, 4, "Withdrawal paid", "10.00 was paid to your Alipay account.");
            add(first, 2, "System message", "Your password was changed.");
            add(first, 1, "Group buying", "Your group buying order was drawn.");
            add(first, 0, "Commission paid", "Commission 0.80 was paid.");
            add(first, 11, "Coupon", "A cash coupon was added to your account.");
        }

        /** Adds a notice for every user, published now; returns it. */
        public synchronized JsonObject add(int type, String title, String content) {
            return add(null, type, title, content);
        }

        /** Adds a notice published now, the user's own (userId null: every user's); returns it. */
        public synchronized JsonObject add(String userId, int type, String title, String content) {
            JsonObject n = new JsonObject();
            n.addProperty("id", nextId++);
            if (userId != null) n.addProperty("userId", userId);
            n.addProperty("noticeType", type);
            n.addProperty("title", title);
            n.addProperty("content", content);
            n.addProperty("shrinkContent", content.replaceAll("<[^>]*>", ""));
            n.addProperty("img", "");
            n.addProperty("publishTime", String.valueOf(System.currentTimeMillis()));
            notices.add(n);
            return n;
        }

        /** Whether the user receives the notice: it is the user's own or every user's. */
        static boolean isFor(JsonObject n, String userId) {
            return !n.has("userId") || n.get("userId").getAsString().equals(userId);
        }

        public synchronized boolean isRead(String userId, long id) {
            return read.getOrDefault(userId, new HashSet<>()).contains(id);
        }

        synchronized JsonObject settingsOf(String userId) {
            return settings.computeIfAbsent(userId, id -> {
                JsonObject s = new JsonObject();
                s.addProperty("id", id);
                for (String key : SWITCHES) s.addProperty(key, 1);
                return s;
            });
        }
    }

    private MineMessageEndpoints() {
    }

    public static Store store(State state) {
        return state.part("mine-messages", Store::new);
    }

    /** The user's copy of a notice: readStatus 1 once read, with the server's time. */
    private static JsonObject forUser(Store store, String userId, JsonObject n, long now) {
        JsonObject out = n.deepCopy();
        out.addProperty("readStatus", store.isRead(userId, n.get("id").getAsLong()) ? 1 : 0);
        out.addProperty("serviceTimeLong", now);
        out.addProperty("serviceTime", State.now());
        return out;
    }

    /** Per kind of the message centre: its unread count and its newest notice's title. */
    private static JsonObject summary(Store store, String userId) {
        JsonObject out = new JsonObject();
        synchronized (store) {
            for (int c = 0; c < CATEGORIES.length; c++) {
                JsonObject newest = null;
                int unread = 0;
                for (JsonElement e : store.notices) {
                    JsonObject n = e.getAsJsonObject();
                    if (n.get("noticeType").getAsInt() != CATEGORY_TYPES[c] || !Store.isFor(n, userId)) continue;
                    newest = n;
                    if (!store.isRead(userId, n.get("id").getAsLong())) unread++;
                }
                if (newest == null) continue;
                JsonObject kind = new JsonObject();
                kind.addProperty("noticeType", CATEGORY_TYPES[c]);
                kind.addProperty("num", unread);
                kind.addProperty("title", newest.get("title").getAsString());
                kind.addProperty("publishTime", newest.get("publishTime").getAsString());
                out.add(CATEGORIES[c], kind);
            }
        }
        return out;
    }

    static void register(Routes routes) {
        routes.add(NOTICE_LIST, (call, state) -> {
            Store store = store(state);
            String type = call.str("noticeType", null);
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            synchronized (store) {
                // newest first
                for (int i = store.notices.size() - 1; i >= 0; i--) {
                    JsonObject n = store.notices.get(i).getAsJsonObject();
                    if (!Store.isFor(n, call.userId())) continue;
                    if (type == null || type.equals(n.get("noticeType").getAsString())) list.add(forUser(store, call.userId(), n, now));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", String.valueOf(list.size()));
            out.add("list", MineEndpoints.page(list, call));
            return Reply.ok(out);
        });
        routes.add(NEW_NOTICES, (call, state) -> Reply.ok(summary(store(state), call.userId())));
        routes.add(UNREAD_NOTICES, (call, state) -> {
            JsonObject summary = summary(store(state), call.userId());
            JsonObject out = new JsonObject();
            int total = 0;
            for (String kind : new String[]{"official", "activity", "system", "invite"}) {
                if (!summary.has(kind)) continue;
                out.add(kind, summary.get(kind));
                total += summary.getAsJsonObject(kind).get("num").getAsInt();
            }
            out.addProperty("num", total);
            return Reply.ok(out);
        });
        // noticeIds (comma separated) marks those notices read; without ids, noticeType marks all of that type
        routes.add(SAVE_READ, (call, state) -> {
            Store store = store(state);
            String ids = call.str("noticeIds", null);
            String type = call.str("noticeType", null);
            if (ids == null && type == null) return Reply.fail(Reply.BAD_REQUEST, "noticeIds or noticeType required");
            synchronized (store) {
                Set<Long> read = store.read.computeIfAbsent(call.userId(), u -> new HashSet<>());
                for (JsonElement e : store.notices) {
                    JsonObject n = e.getAsJsonObject();
                    if (!Store.isFor(n, call.userId())) continue;
                    boolean hit = ids != null
                            ? java.util.Arrays.asList(ids.split(",")).contains(n.get("id").getAsString())
                            : type.equals(n.get("noticeType").getAsString());
                    if (hit) read.add(n.get("id").getAsLong());
                }
            }
            return Reply.ok(null);
        });
        routes.add(MSG_SETTING, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                return Reply.ok(store.settingsOf(call.userId()).deepCopy());
            }
        });
        routes.add(MSG_SETTING_UPDATE, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                JsonObject s = store.settingsOf(call.userId());
                for (String key : SWITCHES) {
                    int v = call.num(key, -1);
                    if (v == 0 || v == 1) s.addProperty(key, v);
                }
                return Reply.ok(s.deepCopy());
            }
        });
        routes.add(FEEDBACK, (call, state) -> {
            String content = call.str("content", null);
            if (content == null || content.trim().isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "请输入反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("content", content);
            f.addProperty("imgUrls", call.str("imgUrls", ""));
            f.addProperty("createTime", State.now());
            Store store = store(state);
            synchronized (store) {
                store.feedback.computeIfAbsent(call.userId(), u -> new JsonArray()).add(f);
            }
            return Reply.ok(null);
        });
    }
}
