/*
 * Part of the stand-in for the app's commerce backend: what the app's start calls (SplashPresenter,
 * the main screen's presenter from MainContract, BaseAppActivity's dialog query). The replies take
 * the field names of the app's entities: SysEntity, UserLvEntity, RoteEntity, AppSettingEntity,
 * AppTabConfigEntity, UpdateEntity, AppDialogConfigEntity (the unread notices: MineMessageEndpoints).
 * Its content is the server's own small configuration, kept in the "start" store; a test may
 * change it through store(BackendStandIn.state()).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StartEndpoints {
    // lib.net.server.api.ServerApi (missing from the app; its writer takes these paths)
    public static final String SYS_PARAMS = "/user/app/open/parameter/selectParams";           // selectParams(SysEntity.param)
    public static final String USER_LEVELS = "/user/app/open/userLvl/selectUserLvlList";      // selectUserLvlList(UserLvEntity.param)
    public static final String ROTE_CONFIG = "/user/app/open/rote/selectRoteConfigList";      // selectRoteConfigList(RoteEntity.param)
    public static final String APP_SETTING = "/user/app/open/setting/selectAppSetting";       // selectAppSetting(AppSettingEntity.param): launch ad
    public static final String TAB_CONFIG = "/user/app/open/tab/selectAppTabConfigList";      // main tabs: List<AppTabConfigEntity>
    public static final String USER_LIVE = "/user/app/home/user/insertUserLive";              // MainContract insertUserLive
    public static final String NEWEST_VERSION = "/user/app/open/version/selectNewest";        // selectNewest(UpdateEntity.param): update check
    public static final String SHARER_LIST = "/user/app/home/sharer/selectSharerList";        // SharePagesPresenterImpl: pages to share into a chat
    // com.frame.common.http.CommonServerApi
    public static final String DIALOG_LIST = "/user/app/open/pop/selectAppList";              // selectAppDialogList(AppDialogConfigParm)
    public static final String DIALOG_SHOWN = "/user/app/home/pop/addPopTimes";               // addUpdateDialogTimes(AppDialogConfigParm)
    /** the H5 base (the system parameter H5) under the stand-in's address */
    static final String H5 = "/h5/";
    /** the H5 pages that the app opens in its web view (ConstUrlHelper's paths) and their titles */
    private static final Map<String, String> PAGES = java.util.Collections.singletonMap("searchHelp/index.html", "教程");

    /** The start's store: the server's configuration and what users did with it. */
    public static final class Store {
        public final JsonObject sysParams = new JsonObject();
        public final JsonArray userLevels = new JsonArray();
        public final JsonArray roteConfigs = new JsonArray();
        public final JsonObject appSetting = new JsonObject();
        public final JsonArray tabs = new JsonArray();
        public final JsonArray versions = new JsonArray();
        public final JsonArray dialogs = new JsonArray();
        /** userId to (dialog id to times shown) */
        public final Map<String, Map<String, Integer>> dialogsShown = new HashMap<>();
        /** pages that can be shared into a chat: categories (level 1) with their pages in sharerChildList */
        public final JsonArray sharers = new JsonArray();
        /** userId to the time of the last insertUserLive */
        public final Map<String, String> lastLive = new HashMap<>();

        Store() {
            sysParams.addProperty("androidOnOff", 1);
            sysParams.addProperty("appIcon", 1);
            sysParams.addProperty("bindingMobile", 1);
            sysParams.addProperty("registerBindingMobile", 1);
            sysParams.addProperty("LOGIN_CAPTCHA", 0);
            sysParams.addProperty("INVITATION_CODE", 0);
            // the picture cloud's address prefix, where the stand-in also serves the pictures that its data names by relative name
            sysParams.addProperty("QINIUYUN", QiniuEndpoints.domain());
            // the H5 pages' base (ConstUrlHelper): the stand-in's own address, where the host visits the pages that the app opens
            sysParams.addProperty("H5", BackendStandIn.baseUrl() + H5.substring(1));
            sysParams.addProperty("count", "50");
            sysParams.addProperty("second", "1");
            sysParams.addProperty("payment", "2");
            // a user who has just registered chooses a role (RoleInfoActivity) before the main screen
            sysParams.addProperty("logonUserMessage", 1);
            sysParams.addProperty("goodsHistoricalPrice", 1);   // the goods pages show their price history

            userLevels.add(level(1, "1", "Member", 1, 5000, "Settled on the 25th of next month"));
            userLevels.add(level(2, "2", "Partner", 2, 7000, "Settled on the 25th of next month"));
            // rising to Partner: two direct fans of any level
            JsonObject condition = new JsonObject();
            condition.addProperty("treeStatus", 1);
            condition.addProperty("directUserNum", 2);
            condition.addProperty("directUserLvl", 0);
            condition.addProperty("upType", 2);
            userLevels.get(1).getAsJsonObject().add("userLvlCondition", condition);

            roteConfigs.add(rote(1, "TAOBAO", "Taobao service fee", 1000));
            roteConfigs.add(rote(2, "JD", "JD service fee", 1000));
            roteConfigs.add(rote(3, "PDD", "PDD service fee", 1000));

            // launch ad: shown with a countdown; no ad picture or guide pages, so the app shows its own
            appSetting.addProperty("id", 1);
            appSetting.addProperty("isOpen", "1");
            appSetting.addProperty("time", "3");
            appSetting.addProperty("adUrl", "");
            appSetting.addProperty("adTurnUrl", "");
            appSetting.addProperty("adUrlType", "1");
            appSetting.addProperty("type", "1");
            // what the app shows for a missing picture and for a user without an avatar (keys at the QINIUYUN prefix)
            appSetting.addProperty("previewPic", BackendStandIn.pictureKeys("start/preview.png"));
            appSetting.addProperty("defaultHeadPic", BackendStandIn.pictureKeys("start/head.png"));

            tabs.add(tab(1, "Home", "/mall", 1));
            tabs.add(tab(2, "Messages", "/chat", 2));
            tabs.add(tab(3, "Group buy", "/group", 3));
            tabs.add(tab(4, "Mine", "/mine", 4));
            tabs.add(tab(5, "Find", "/find", 5));

            JsonObject mall = sharer(1, "Mall", "", 1);
            mall.getAsJsonArray("sharerChildList").add(sharer(11, "Today's deals", "{\"parent\":\"DIY\",\"id\":\"1\"}", 1));
            mall.getAsJsonArray("sharerChildList").add(sharer(12, "Coupon centre", "{\"parent\":\"DIY\",\"id\":\"2\"}", 2));
            sharers.add(mall);
            JsonObject group = sharer(2, "Group buying", "", 2);
            group.getAsJsonArray("sharerChildList").add(sharer(21, "Group index", "{\"parent\":\"DIY\",\"id\":\"3\"}", 1));
            sharers.add(group);

            JsonObject version = new JsonObject();
            version.addProperty("id", 1);
            version.addProperty("app", "Android");
            version.addProperty("versionNo", "1.0.0");
            version.addProperty("status", 1);
            version.addProperty("isPop", 0);
            version.addProperty("compelStatus", 0);
            version.addProperty("link", "");
            version.addProperty("packageSize", 0);
            version.addProperty("downloadType", 1);
            version.addProperty("createTime", State.now());
            version.add("contentList", new JsonArray());
            versions.add(version);

            JsonObject dialog = new JsonObject();
            dialog.addProperty("id", "1");
            dialog.addProperty("title", "Welcome");
            dialog.addProperty("content", "New here? Look around the mall.");
            dialog.addProperty("img", BackendStandIn.pictureKeys("start/welcome.png"));
            dialog.addProperty("link", "");
            dialog.addProperty("skipType", "0");
            dialog.addProperty("skipPlate", "");
            dialog.addProperty("positionType", 2);
            dialog.addProperty("positions", 0);
            dialog.addProperty("popNum", 1);
            dialog.addProperty("popType", 1);
            dialog.addProperty("popWeight", 1);
            dialog.addProperty("type", 1);
            dialog.addProperty("status", 1);
            dialog.addProperty("popBeginDate", "2000-01-01 00:00:00");
            dialog.addProperty("popEndDate", "2999-12-31 23:59:59");
            dialog.add("list", new JsonArray());
            // no audience limits: every gender, level, star and user
            for (String all : new String[]{"genders", "lvlIds", "starIds", "userIds"}) dialog.addProperty(all, "");
            dialog.addProperty("sendType", 1);
            dialog.addProperty("orderDay", 0);
            dialog.addProperty("operateUserId", 0);
            dialog.addProperty("operateUser", "");
            dialog.addProperty("userId", "");
            dialog.addProperty("publishTime", "2000-01-01 00:00:00");
            dialogs.add(dialog);
        }
    }

    private StartEndpoints() {
    }

    public static Store store(State state) {
        return state.part("start", Store::new);
    }

    /** An H5 page that the app opens: a plain page with its title; false for any other path. */
    static boolean servePage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String title = path.startsWith(H5) ? PAGES.get(path.substring(H5.length())) : null;
        if (title == null) return false;
        System.out.println("backend stand-in: page " + path);
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
        QiniuEndpoints.send(exchange, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    static void register(Routes routes) {
        routes.add(SYS_PARAMS, (call, state) -> {
            JsonObject data = stamped(store(state).sysParams.deepCopy());
            return Reply.ok(data);
        });
        routes.add(USER_LEVELS, (call, state) -> {
            String lvlId = call.str("userLvlId", null);
            JsonArray list = new JsonArray();
            for (JsonElement e : store(state).userLevels) {
                JsonObject level = e.getAsJsonObject();
                if (level.get("isShow").getAsInt() == 1 && (lvlId == null || lvlId.equals(level.get("lvlId").getAsString()))) {
                    list.add(stamped(level.deepCopy()));
                }
            }
            return Reply.ok(list);
        });
        routes.add(ROTE_CONFIG, (call, state) -> {
            String type = call.str("type", null);
            JsonArray list = new JsonArray();
            for (JsonElement e : store(state).roteConfigs) {
                if (type == null || type.equals(e.getAsJsonObject().get("type").getAsString())) list.add(stamped(e.getAsJsonObject().deepCopy()));
            }
            return Reply.ok(list);
        });
        routes.add(APP_SETTING, (call, state) -> Reply.ok(stamped(store(state).appSetting.deepCopy())));
        routes.add(TAB_CONFIG, (call, state) -> {
            List<JsonObject> shown = new ArrayList<>();
            for (JsonElement e : store(state).tabs) {
                JsonObject tab = e.getAsJsonObject();
                if (tab.get("isShow").getAsInt() == 1 && "1".equals(tab.get("status").getAsString())) shown.add(stamped(tab.deepCopy()));
            }
            shown.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject tab : shown) list.add(tab);
            return Reply.ok(list);
        });
        routes.add(USER_LIVE, (call, state) -> {
            Store store = store(state);
            String at = State.now();
            synchronized (store) {
                store.lastLive.put(call.userId(), at);
            }
            JsonObject data = new JsonObject();
            data.addProperty("userId", call.userId());
            data.addProperty("liveTime", at);
            return Reply.ok(data);
        });
        routes.add(NEWEST_VERSION, (call, state) -> {
            String app = call.str("app", "Android");
            JsonObject newest = null;
            for (JsonElement e : store(state).versions) {
                JsonObject v = e.getAsJsonObject();
                if (app.equalsIgnoreCase(v.get("app").getAsString()) && v.get("status").getAsInt() == 1
                        && (newest == null || compareVersions(v.get("versionNo").getAsString(), newest.get("versionNo").getAsString()) > 0)) {
                    newest = v;
                }
            }
            return Reply.ok(newest == null ? null : stamped(newest.deepCopy()));
        });
        routes.add(SHARER_LIST, (call, state) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : shownSorted(store(state).sharers)) {
                JsonObject category = e.getAsJsonObject().deepCopy();
                category.add("sharerChildList", shownSorted(category.getAsJsonArray("sharerChildList")));
                list.add(category);
            }
            return Reply.ok(list);
        });
        routes.add(DIALOG_LIST, (call, state) -> {
            Store store = store(state);
            int positionType = call.num("positionType", 0);
            int position = call.num("position", 0);
            Map<String, Integer> shown;
            synchronized (store) {
                shown = new HashMap<>(store.dialogsShown.getOrDefault(call.userId(), new HashMap<>()));
            }
            String now = State.now();
            JsonArray list = new JsonArray();
            for (JsonElement e : store.dialogs) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("positionType").getAsInt() != positionType) continue;
                if (positionType == 1 && d.get("positions").getAsInt() != position) continue;
                if (now.compareTo(d.get("popBeginDate").getAsString()) < 0 || now.compareTo(d.get("popEndDate").getAsString()) > 0) continue;
                if (shown.getOrDefault(d.get("id").getAsString(), 0) >= d.get("popNum").getAsInt()) continue;
                list.add(stamped(d.deepCopy()));
            }
            return Reply.ok(list);
        });
        routes.add(DIALOG_SHOWN, (call, state) -> {
            Store store = store(state);
            String popId = call.str("popId", null);
            boolean known = false;
            for (JsonElement e : store.dialogs) {
                if (e.getAsJsonObject().get("id").getAsString().equals(popId)) known = true;
            }
            if (!known) return Reply.fail(Reply.BAD_REQUEST, "no such dialog: " + popId);
            int times;
            synchronized (store) {
                Map<String, Integer> mine = store.dialogsShown.computeIfAbsent(call.userId(), k -> new HashMap<>());
                times = mine.merge(popId, 1, Integer::sum);
            }
            JsonObject data = new JsonObject();
            data.addProperty("popId", popId);
            data.addProperty("times", times);
            return Reply.ok(data);
        });
    }

    /** The entries with status 1, by sort. */
    private static JsonArray shownSorted(JsonArray all) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("status").getAsInt() == 1) shown.add(e.getAsJsonObject());
        }
        shown.sort((a, b) -> Long.compare(a.get("sort").getAsLong(), b.get("sort").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject o : shown) list.add(o);
        return list;
    }

    /** Numeric parts compared one by one: 1.10.0 is after 1.9.2. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The server's time fields that the entities carry. */
    static JsonObject stamped(JsonObject o) {
        o.addProperty("serviceTime", State.now());
        o.addProperty("serviceTimeLong", System.currentTimeMillis());
        if (!o.has("createTime")) o.addProperty("createTime", State.now());
        if (!o.has("updateTime")) o.addProperty("updateTime", o.get("createTime").getAsString());
        return o;
    }

    private static JsonObject level(int id, String lvlId, String name, int weight, int ownerRake, String takeRemark) {
        JsonObject level = new JsonObject();
        level.addProperty("id", id);
        level.addProperty("lvlId", lvlId);
        level.addProperty("userLvl", lvlId);
        level.addProperty("name", name);
        level.addProperty("weight", String.valueOf(weight));
        level.addProperty("isShow", 1);
        level.addProperty("status", "1");
        level.addProperty("takeRemark", takeRemark);
        JsonObject rake = new JsonObject();
        rake.addProperty("owner", ownerRake);
        level.add("userLvlRake", rake);
        level.add("newList", steps(ownerRake));
        return level;
    }

    /**
     * A level's commission steps (UserStepRankEntity), one entry per platform: up to 10.00 yuan of
     * commission the user gets the level's share (ten-thousandths), above it one tenth more.
     */
    static JsonArray steps(int ownerRake) {
        JsonArray platforms = new JsonArray();
        for (String platform : new String[]{"TAOBAO", "JD", "PDD", "WPH", "SN"}) {
            JsonArray tiers = new JsonArray();
            int[][] bounds = {{1000, ownerRake}, {Integer.MAX_VALUE, Math.min(10000, ownerRake + 1000)}};
            for (int[] b : bounds) {
                JsonObject tier = new JsonObject();
                tier.addProperty("pltType", platform);
                tier.addProperty("rakeMoney", b[0]);
                tier.addProperty("rakePrecent", b[1]);
                tiers.add(tier);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("pltType", platform);
            entry.add("list", tiers);
            platforms.add(entry);
        }
        return platforms;
    }

    private static JsonObject rote(int id, String type, String desc, int precent) {
        JsonObject rote = new JsonObject();
        rote.addProperty("id", id);
        rote.addProperty("type", type);
        rote.addProperty("typeDesc", desc);
        rote.addProperty("precent", precent);
        return rote;
    }

    private static JsonObject tab(int id, String name, String turnUrl, int sort) {
        JsonObject tab = new JsonObject();
        tab.addProperty("id", id);
        tab.addProperty("name", name);
        tab.addProperty("turnUrl", turnUrl);
        tab.addProperty("sort", sort);
        tab.addProperty("isShow", 1);
        tab.addProperty("status", "1");
        tab.addProperty("icon", "");
        tab.addProperty("indexIcon", "");
        tab.addProperty("color", "#666666");
        tab.addProperty("bgColor", "#FFFFFF");
        return tab;
    }

    private static JsonObject sharer(int id, String name, String skipPlate, long sort) {
        JsonObject page = new JsonObject();
        page.addProperty("id", id);
        page.addProperty("name", name);
        page.addProperty("showName", name);
        page.addProperty("skipPlate", skipPlate);
        page.addProperty("sort", sort);
        page.addProperty("type", 1);
        page.addProperty("level", skipPlate.isEmpty() ? 1 : 2);
        page.addProperty("status", 1);
        page.add("sharerChildList", new JsonArray());
        return page;
    }

}
