/*
 * Part of the stand-in for the app's commerce backend: the cat-coin calls of
 * com.app.module_kittehcoin.http.KittehCoinApiService. Replies take the field names of the app's
 * entities (KittehListEntity in a KittehListResEntity page, KittehCoinConfigEntity). The items on
 * offer, the cat-coin configuration and the joins are kept in the "kitteh" store, which starts with a
 * small catalogue of its own (Store()); each user's coins are UserInfo's goldAccount in the mine store.
 * A test may change the store through store(BackendStandIn.state()).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class KittehEndpoints {
    public static final String ITEMS_PAGE = "/user/app/home/goldMarket/selectAppGoldSharingPage"; // getKittenCoinList(KitteCoinListParams)
    public static final String ITEMS_PAGE_OPEN = "/user/app/open/goldMarket/selectAppGoldSharingPage"; // the mall's getKittenCoinList: the same list on the mall tab
    public static final String CONFIG = "/user/app/open/goldMarket/selectGoldShaingConfig";      // getKittenCoinConfig
    public static final String DETAIL = "/user/app/home/goldMarket/selectGoldSharingById";        // getKittenCoinListDetail(KitteCoinDetailParams)
    public static final String TAKE_PART = "/user/app/home/goldMarket/insertGoldIssueUser";       // getKittenCoinInsert(KitteCoinListInsertParams)
    public static final String MY_PAGE = "/user/app/home/goldMarket/selectAppGoldIssueUserPage";  // getKittenCoinListMy(KitteCoinMyListParams)
    public static final String MY_DETAIL = "/user/app/home/goldMarket/selectGoldSharingDetailByIdAndIssue"; // getKittenCoinListMyDetail(KitteCoinMyDetailParams)
    public static final String RESULTS = "/user/app/home/goldMarket/selectGoldIssueResultPage";   // getKittenCoinRewardHis(KitteCoinRewardListParams)
    public static final String SHARES = "/user/app/home/goldMarket/selectGoldIssueUserSharePage"; // getKittenCoinShareList(KitteCoinShareListParams)
    public static final String MY_SHARES = "/user/app/home/goldMarket/selectUserGoldIssueUserSharePage"; // getKittenCoinShareListMy
    public static final String SHARE = "/user/app/home/goldMarket/insertGoldIssueUserShare";      // getKittenCoinShareInsert(KitteCoinShareInsertParams)
    public static final String SEND_RECENT = "/user/app/home/goldMarket/selectGoldIssueUserSendData"; // getKittenCoinWLRecent
    public static final String SEND_UPDATE = "/user/app/home/goldMarket/updateGoldIssueUserSendData"; // getKittenCoinWLUpdate(KittehWlParams)
    public static final String SEND_INFO = "/user/app/home/goldMarket/selectGoldIssueUserSendDataById"; // getKittenCoinWlInfo(KitteCoinDetailParams)

    /** Days each sort type looks back over: 1 the week, 2 the month, 3 (or any other) all time. */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** The cat-coin store: items on offer (by id) and the configuration; each user's coins are goldAccount in the mine store. */
    public static final class Store {
        public final Map<Long, JsonObject> items = new LinkedHashMap<>();
        public final JsonObject config = new JsonObject();
        /** The winners' shares (KittehShareListEntity), newest first. */
        public final List<JsonObject> shares = new ArrayList<>();
        /** userId to the address the user last sent a reward to (KittehWlEntity). */
        public final Map<String, JsonObject> lastAddress = new LinkedHashMap<>();
        private long nextJoinId = 1;
        private final java.util.Random draw = new java.util.Random();

        /** The store's own catalogue: five items on offer of different ages (the cup of one share: a day's sign-in coin fills it), one drawn item with its winner's share, and the config. */
        Store() {
            config.addProperty("name", "喵币夺宝");
            config.addProperty("shareName", "喵币夺宝，1喵币赢好物");
            config.addProperty("content", "<p>1张夺宝券消耗商品标明的喵币，喵币不足时以余额抵扣（1喵币=1元）。</p>"
                    + "<p>每份券得一个幸运号码，券满即开奖，从已发出的号码中随机抽出中奖号码。</p>");
            config.addProperty("contentBgColor", "#FFF3E0");
            config.addProperty("picBgColor", "#FF7A45");
            config.addProperty("shareUrl", BackendStandIn.pictureKeys("kitteh/share.jpg"));
            // name, coins a share (hundredths), shares to fill, price (fen), days on offer
            Object[][] catalogue = {
                    {"保温杯", 100, 10, "5900", 1}, {"蓝牙音箱", 200, 20, "12900", 3},
                    {"充电宝", 100, 5, "6900", 12}, {"电动牙刷", 300, 30, "19900", 40}, {"晴雨伞", 100, 3, "3900", 5},
                    {"猫爪杯", 100, 1, "1900", 2}};
            for (int i = 0; i < catalogue.length; i++) {
                Object[] row = catalogue[i];
                JsonObject item = new JsonObject();
                item.addProperty("id", i + 1);
                item.addProperty("goldName", (String) row[0]);
                item.addProperty("goldCount", (Integer) row[1]);
                item.addProperty("total", (Integer) row[2]);
                item.addProperty("nowTotal", 0);
                item.addProperty("price", (String) row[3]);
                item.addProperty("nowNum", 1);
                item.addProperty("issueStr", "第1期");
                item.addProperty("status", 1);
                item.addProperty("maxTime", Math.min(10, (Integer) row[2]));
                item.addProperty("goldType", 1);
                item.addProperty("detailImgs", BackendStandIn.pictureKeys("kitteh/" + (i + 1) + "-1.jpg,kitteh/" + (i + 1) + "-2.jpg"));
                item.addProperty("remark", "正品" + row[0] + "，开奖后7天内发货");
                item.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                        .format(new java.util.Date(System.currentTimeMillis() - (Integer) row[4] * DAY_MS)));
                item.add("goldIssueUsers", new JsonArray());
                items.put(i + 1L, item);
            }
            // the umbrella was filled and drawn: its one joiner won and showed the prize
            JsonObject umbrella = items.get(5L);
            JsonObject join = new JsonObject();
            join.addProperty("userId", "90001");
            join.addProperty("id", nextJoinId++);
            join.addProperty("nickName", "喵友小橘");
            JsonArray codes = new JsonArray();
            for (int i = 0; i < 3; i++) {
                JsonObject code = new JsonObject();
                code.addProperty("userId", "90001");
                code.addProperty("orderNo", String.valueOf(10000001 + i));
                code.addProperty("createTime", umbrella.get("createTime").getAsString());
                codes.add(code);
            }
            join.add("goldIssueUserNos", codes);
            join.addProperty("shared", true);
            umbrella.getAsJsonArray("goldIssueUsers").add(join);
            umbrella.addProperty("nowTotal", 3);
            umbrella.addProperty("status", 2);
            JsonObject win = codes.get(1).getAsJsonObject().deepCopy();
            win.addProperty("id", 1);
            win.addProperty("nickName", "喵友小橘");
            win.addProperty("winOrderNo", win.get("orderNo").getAsString());
            win.addProperty("sendStatus", 2);
            win.addProperty("goldType", 1);
            win.addProperty("updateTime", String.valueOf(time(umbrella)));
            JsonObject issue = new JsonObject();
            issue.add("winUser", win);
            umbrella.add("goldIssue", issue);
            JsonObject share = new JsonObject();
            share.addProperty("id", 1);
            share.addProperty("issueUserId", 1);
            share.addProperty("goldId", 5);
            share.addProperty("goldName", "晴雨伞");
            share.addProperty("icon", umbrella.get("detailImgs").getAsString());
            share.addProperty("issueStr", "第1期");
            share.addProperty("userId", "90001");
            share.addProperty("nickName", "喵友小橘");
            share.addProperty("content", "3张券就中了，伞很结实！");
            share.addProperty("img", BackendStandIn.pictureKeys("kitteh/share-1.jpg"));
            share.addProperty("orderNo", win.get("winOrderNo").getAsString());
            share.addProperty("extand", 1);
            share.addProperty("createTime", umbrella.get("createTime").getAsString());
            shares.add(share);
        }
    }

    private KittehEndpoints() {
    }

    public static Store store(State state) {
        return state.part("kitteh", Store::new);
    }

    public static void register(Routes routes) {
        routes.add(CONFIG, (call, state) -> {
            synchronized (store(state)) {
                return Reply.ok(store(state).config.deepCopy());
            }
        });
        routes.add(DETAIL, (call, state) -> {
            Store s = store(state);
            synchronized (s) {
                JsonObject item = s.items.get((long) call.num("id", -1));
                return item == null ? Reply.fail(Reply.BAD_REQUEST, "商品不存在") : Reply.ok(item.deepCopy());
            }
        });
        routes.add(TAKE_PART, KittehEndpoints::takePart);
        routes.add(MY_PAGE, KittehEndpoints::myPage);
        routes.add(MY_DETAIL, (call, state) -> {
            Store s = store(state);
            synchronized (s) {
                JsonObject item = s.items.get((long) call.num("id", -1));
                return item == null ? Reply.fail(Reply.BAD_REQUEST, "商品不存在") : Reply.ok(item.deepCopy());
            }
        });
        routes.add(RESULTS, KittehEndpoints::results);
        routes.add(SHARES, (call, state) -> shares(call, state, null));
        routes.add(MY_SHARES, (call, state) -> shares(call, state, call.userId()));
        routes.add(SHARE, KittehEndpoints::share);
        routes.add(SEND_RECENT, (call, state) -> {
            Store s = store(state);
            synchronized (s) {
                JsonObject last = s.lastAddress.get(call.userId());
                return Reply.ok(last == null ? null : last.deepCopy());
            }
        });
        routes.add(SEND_UPDATE, KittehEndpoints::sendUpdate);
        routes.add(SEND_INFO, (call, state) -> {
            Store s = store(state);
            synchronized (s) {
                JsonObject join = winningJoin(s, call.str("id", ""), call.userId());
                if (join == null || !join.has("sendData")) return Reply.ok(null);
                return Reply.ok(join.get("sendData").deepCopy());
            }
        });
        routes.add(ITEMS_PAGE, KittehEndpoints::itemsPage);
        routes.add(ITEMS_PAGE_OPEN, KittehEndpoints::itemsPage);
    }

    /** The items of the ranking's time (sortType), those taken part in most first, a page at a time. */
    private static Reply itemsPage(Call call, State state) {
        int sortType = call.num("sortType", 1);
        long since = sortType == 1 ? 7 * DAY_MS : sortType == 2 ? 30 * DAY_MS : -1;
        long now = System.currentTimeMillis();
        List<JsonObject> matching = new ArrayList<>();
        Store s = store(state);
        synchronized (s) {
            for (JsonObject item : s.items.values()) {
                if (since < 0 || now - time(item) <= since) matching.add(item.deepCopy());
            }
        }
        // The ranking: the items most taken part in first.
        matching.sort((a, b) -> Long.compare(num(b, "nowTotal"), num(a, "nowTotal")));
        int pageIndex = Math.max(1, call.num("pageIndex", 1));
        int pageSize = Math.max(1, call.num("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(matching.size(), pageIndex * pageSize); i++) {
            list.add(matching.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return Reply.ok(page);
    }

    /**
     * Takes part in an item with count shares: each share costs the item's goldCount coins and gets
     * one lucky code. Refused beyond the user's coins or the shares left. The share that fills the
     * item draws its winner among the codes handed out (status 2, goldIssue.winUser).
     */
    private static Reply takePart(Call call, State state) {
        Store s = store(state);
        int count = call.num("count", 1);
        synchronized (s) {
            JsonObject item = s.items.get((long) call.num("id", -1));
            if (item == null) return Reply.fail(Reply.BAD_REQUEST, "商品不存在");
            if (count < 1) return Reply.fail(Reply.BAD_REQUEST, "参与份数有误");
            long total = num(item, "total");
            long taken = num(item, "nowTotal");
            if (num(item, "status") == 2 || taken + count > total) return Reply.fail(Reply.BAD_REQUEST, "剩余份数不足");
            long cost = count * num(item, "goldCount");
            // The user's coins are UserInfo's goldAccount (hundredths), kept with the account in the mine
            // store; what they don't cover comes from the balance (fen): 1 coin is 1 yuan.
            JsonObject account = MineEndpoints.store(state).of(call.userId());
            long coins = account.has("goldAccount") ? account.get("goldAccount").getAsLong() : 0;
            long balance = new java.math.BigDecimal(account.get("account").getAsString()).longValue();
            if (cost > coins + balance) return Reply.fail(Reply.BAD_REQUEST, "喵币和余额不足");
            account.addProperty("goldAccount", Math.max(0, coins - cost));
            if (cost > coins) account.addProperty("account", String.valueOf(balance - (cost - coins)));

            JsonArray users = item.has("goldIssueUsers") ? item.getAsJsonArray("goldIssueUsers") : new JsonArray();
            item.add("goldIssueUsers", users);
            JsonObject mine = null;
            for (int i = 0; i < users.size(); i++) {
                if (call.userId().equals(users.get(i).getAsJsonObject().get("userId").getAsString())) mine = users.get(i).getAsJsonObject();
            }
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("userId", call.userId());
                mine.addProperty("id", s.nextJoinId++);
                mine.addProperty("nickName", state.user(call.userId()).get("nickName").getAsString());
                mine.add("goldIssueUserNos", new JsonArray());
                users.add(mine);
            }
            JsonArray codes = new JsonArray();
            for (int i = 0; i < count; i++) {
                JsonObject code = new JsonObject();
                code.addProperty("userId", call.userId());
                code.addProperty("orderNo", String.valueOf(10000001 + taken + i));
                code.addProperty("createTime", State.now());
                mine.getAsJsonArray("goldIssueUserNos").add(code);
                codes.add(code.deepCopy());
            }
            item.addProperty("nowTotal", taken + count);
            if (taken + count == total) {
                List<JsonObject> all = new ArrayList<>();
                for (int i = 0; i < users.size(); i++) {
                    for (com.google.gson.JsonElement c : users.get(i).getAsJsonObject().getAsJsonArray("goldIssueUserNos")) all.add(c.getAsJsonObject());
                }
                JsonObject issue = item.has("goldIssue") ? item.getAsJsonObject("goldIssue") : new JsonObject();
                JsonObject win = all.get(s.draw.nextInt(all.size())).deepCopy();
                // The winner as the pages read it: the winning code, name, and the join's id, reward to claim.
                for (int i = 0; i < users.size(); i++) {
                    JsonObject u = users.get(i).getAsJsonObject();
                    if (!u.get("userId").getAsString().equals(win.get("userId").getAsString())) continue;
                    if (u.has("id")) win.add("id", u.get("id"));
                    if (u.has("nickName")) win.add("nickName", u.get("nickName"));
                }
                win.addProperty("winOrderNo", win.get("orderNo").getAsString());
                win.addProperty("sendStatus", 1);
                win.addProperty("goldType", num(item, "goldType") == 0 ? 1 : num(item, "goldType"));
                // the draw's time as the pages read it: a millisecond timestamp
                win.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
                issue.add("winUser", win);
                item.add("goldIssue", issue);
                item.addProperty("status", 2);
            }
            return Reply.ok(codes);
        }
    }

    /** The issue's name: the item's issueStr, else its issue number. */
    private static String issueStr(JsonObject item) {
        if (item.has("issueStr") && !item.get("issueStr").isJsonNull()) return item.get("issueStr").getAsString();
        return String.valueOf(num(item, "nowNum") == 0 ? 1 : num(item, "nowNum"));
    }

    /** The item's drawn winner (goldIssue.winUser), or null. */
    private static JsonObject winner(JsonObject item) {
        if (!item.has("goldIssue") || !item.getAsJsonObject("goldIssue").has("winUser")) return null;
        return item.getAsJsonObject("goldIssue").getAsJsonObject("winUser");
    }

    /**
     * One row of the user's joins (KittehUserListEntity) per item joined, by state: 1 not drawn,
     * 2 being drawn (full, no winner yet), 3 drawn, 4 won by the user.
     */
    private static Reply myPage(Call call, State state) {
        int status = call.num("status", 1);
        Store s = store(state);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (s) {
            for (JsonObject item : s.items.values()) {
                if (!item.has("goldIssueUsers")) continue;
                for (com.google.gson.JsonElement e : item.getAsJsonArray("goldIssueUsers")) {
                    JsonObject join = e.getAsJsonObject();
                    if (!join.get("userId").getAsString().equals(call.userId())) continue;
                    JsonObject win = winner(item);
                    boolean full = num(item, "nowTotal") >= num(item, "total");
                    int state0 = win != null ? 3 : full ? 2 : 1;
                    boolean won = win != null && call.userId().equals(win.get("userId").getAsString());
                    if (status == 4 ? !won : state0 != status) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("id", num(join, "id"));
                    row.addProperty("goldId", num(item, "id"));
                    row.addProperty("userId", call.userId());
                    row.addProperty("nickName", join.has("nickName") ? join.get("nickName").getAsString() : "");
                    for (String f : new String[]{"goldName", "detailImgs", "price", "total", "nowTotal", "createTime"}) {
                        if (item.has(f)) row.add(f, item.get(f));
                    }
                    row.addProperty("nowUserNum", num(item, "nowTotal"));
                    row.addProperty("issueNum", num(item, "nowNum") == 0 ? 1 : num(item, "nowNum"));
                    row.addProperty("issueStr", issueStr(item));
                    row.addProperty("status", win != null ? 2 : 1);
                    row.add("goldIssueUserNos", join.getAsJsonArray("goldIssueUserNos").deepCopy());
                    JsonArray codes = join.getAsJsonArray("goldIssueUserNos");
                    if (codes.size() > 0) row.addProperty("orderNo", codes.get(0).getAsJsonObject().get("orderNo").getAsString());
                    if (win != null) {
                        row.addProperty("winOrderNo", win.get("winOrderNo").getAsString());
                        row.addProperty("winUserNickName", win.has("nickName") ? win.get("nickName").getAsString() : "");
                    }
                    if (won) {
                        row.addProperty("sendStatus", num(win, "sendStatus"));
                        row.addProperty("goldType", num(win, "goldType"));
                        row.addProperty("isSharing", join.has("shared") ? 1 : 2);
                    }
                    rows.add(row);
                }
            }
        }
        return Reply.ok(pageOf(call, rows));
    }

    /** The drawn issues of an item (all items when no id): the item and its winner, newest first. */
    private static Reply results(Call call, State state) {
        String id = call.str("id", null);
        Store s = store(state);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (s) {
            for (JsonObject item : s.items.values()) {
                JsonObject win = winner(item);
                if (win == null || (id != null && !id.equals(String.valueOf(num(item, "id"))))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", num(item, "id"));
                row.addProperty("goldId", num(item, "id"));
                for (String f : new String[]{"goldName", "detailImgs", "price", "total"}) {
                    if (item.has(f)) row.add(f, item.get(f));
                }
                row.addProperty("issueStr", issueStr(item));
                row.addProperty("winOrderNo", win.get("winOrderNo").getAsString());
                row.addProperty("winUserNickName", win.has("nickName") ? win.get("nickName").getAsString() : "");
                row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                        .format(new java.util.Date(win.get("updateTime").getAsLong())));
                rows.add(0, row);
            }
        }
        return Reply.ok(pageOf(call, rows));
    }

    /** The winners' shares, of one item when goldId is given, of one user when userId is. */
    private static Reply shares(Call call, State state, String userId) {
        String goldId = call.str("goldId", null);
        Store s = store(state);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (s) {
            for (JsonObject share : s.shares) {
                if (goldId != null && !goldId.equals(share.get("goldId").getAsString())) continue;
                if (userId != null && !userId.equals(share.get("userId").getAsString())) continue;
                rows.add(share.deepCopy());
            }
        }
        return Reply.ok(pageOf(call, rows));
    }

    /** The user's own won join of that id (goldIssueUsers' id), with its item; null when it is none. */
    private static JsonObject winningJoin(Store s, String joinId, String userId) {
        for (JsonObject item : s.items.values()) {
            JsonObject win = winner(item);
            if (win == null || !item.has("goldIssueUsers")) continue;
            for (com.google.gson.JsonElement e : item.getAsJsonArray("goldIssueUsers")) {
                JsonObject join = e.getAsJsonObject();
                if (!String.valueOf(num(join, "id")).equals(joinId) || !join.get("userId").getAsString().equals(userId)) continue;
                if (!userId.equals(win.get("userId").getAsString())) return null;
                return join;
            }
        }
        return null;
    }

    private static JsonObject itemOfJoin(Store s, JsonObject join) {
        for (JsonObject item : s.items.values()) {
            if (item.has("goldIssueUsers") && item.getAsJsonArray("goldIssueUsers").contains(join)) return item;
        }
        return null;
    }

    /** A winner shows the prize won: once per won join, with text. */
    private static Reply share(Call call, State state) {
        String content = call.str("content", null);
        if (content == null || content.trim().isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "请输入晒单内容");
        Store s = store(state);
        synchronized (s) {
            JsonObject join = winningJoin(s, call.str("issueUserId", ""), call.userId());
            if (join == null) return Reply.fail(Reply.BAD_REQUEST, "未中奖不能晒单");
            if (join.has("shared")) return Reply.fail(Reply.BAD_REQUEST, "已晒单");
            JsonObject item = itemOfJoin(s, join);
            JsonObject share = new JsonObject();
            share.addProperty("id", s.shares.size() + 1);
            share.addProperty("issueUserId", num(join, "id"));
            share.addProperty("goldId", num(item, "id"));
            share.addProperty("goldName", item.has("goldName") ? item.get("goldName").getAsString() : "");
            share.addProperty("icon", item.has("detailImgs") ? item.get("detailImgs").getAsString() : "");
            share.addProperty("issueStr", issueStr(item));
            share.addProperty("userId", call.userId());
            share.addProperty("nickName", join.has("nickName") ? join.get("nickName").getAsString() : "");
            share.addProperty("content", content.trim());
            share.addProperty("img", call.str("img", ""));
            share.addProperty("orderNo", winner(item).get("winOrderNo").getAsString());
            share.addProperty("extand", 1);
            share.addProperty("createTime", State.now());
            s.shares.add(0, share);
            join.addProperty("shared", true);
            return Reply.ok(null);
        }
    }

    /** The winner's address for the prize: kept on the won join (to be sent: status 2) and as the user's last address. */
    private static Reply sendUpdate(Call call, State state) {
        Store s = store(state);
        synchronized (s) {
            JsonObject join = winningJoin(s, call.str("issueUserId", ""), call.userId());
            if (join == null) return Reply.fail(Reply.BAD_REQUEST, "未中奖");
            JsonObject win = winner(itemOfJoin(s, join));
            if (num(win, "sendStatus") != 1) return Reply.fail(Reply.BAD_REQUEST, "奖品已领取");
            if (call.str("name", null) == null || call.str("mobile", null) == null) return Reply.fail(Reply.BAD_REQUEST, "请添加收货地址");
            JsonObject address = new JsonObject();
            for (String f : new String[]{"name", "mobile", "province", "city", "county", "area", "address"}) {
                address.addProperty(f, call.str(f, ""));
            }
            join.add("sendData", address);
            s.lastAddress.put(call.userId(), address.deepCopy());
            win.addProperty("sendStatus", 2);
            return Reply.ok(null);
        }
    }

    private static JsonObject pageOf(Call call, List<JsonObject> rows) {
        int pageIndex = Math.max(1, call.num("pageIndex", 1));
        int pageSize = Math.max(1, call.num("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(rows.size(), pageIndex * pageSize); i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", String.valueOf(rows.size()));
        return page;
    }

    private static long num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsLong() : 0;
    }

    /** The item's createTime (the app's format); an item without one counts as new. */
    private static long time(JsonObject item) {
        if (!item.has("createTime")) return System.currentTimeMillis();
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(item.get("createTime").getAsString()).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
