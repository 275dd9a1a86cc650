/*
 * Part of the stand-in for the app's commerce backend: the cat-coin calls of
 * com.app.module_kittehcoin.http.KittehCoinApiService. Replies take the field names of the app's
 * entities (KittehListEntity in a KittehListResEntity page, KittehCoinConfigEntity). The items on
 * offer, the cat-coin configuration and the joins are kept in the "kitteh" store, each user's coins
 * as UserInfo's goldAccount in the mine store; a test may fill it through store(BackendStandIn.state()).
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
    public static final String CONFIG = "/user/app/open/goldMarket/selectGoldShaingConfig";      // getKittenCoinConfig
    public static final String DETAIL = "/user/app/home/goldMarket/selectGoldSharingById";        // getKittenCoinListDetail(KitteCoinDetailParams)
    public static final String TAKE_PART = "/user/app/home/goldMarket/insertGoldIssueUser";       // getKittenCoinInsert(KitteCoinListInsertParams)

    /** Days each sort type looks back over: 1 the week, 2 the month, 3 (or any other) all time. */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** The cat-coin store: items on offer (by id) and the configuration; each user's coins are goldAccount in the mine store. */
    public static final class Store {
        public final Map<Long, JsonObject> items = new LinkedHashMap<>();
        public final JsonObject config = new JsonObject();
        private final java.util.Random draw = new java.util.Random();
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
        routes.add(ITEMS_PAGE, (call, state) -> {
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
        });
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
            // The user's coins are UserInfo's goldAccount, kept with the account in the mine store.
            JsonObject account = MineEndpoints.store(state).of(call.userId());
            long coins = account.has("goldAccount") ? account.get("goldAccount").getAsLong() : 0;
            if (cost > coins) return Reply.fail(Reply.BAD_REQUEST, "喵币不足");
            account.addProperty("goldAccount", coins - cost);

            JsonArray users = item.has("goldIssueUsers") ? item.getAsJsonArray("goldIssueUsers") : new JsonArray();
            item.add("goldIssueUsers", users);
            JsonObject mine = null;
            for (int i = 0; i < users.size(); i++) {
                if (call.userId().equals(users.get(i).getAsJsonObject().get("userId").getAsString())) mine = users.get(i).getAsJsonObject();
            }
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("userId", call.userId());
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
                issue.add("winUser", all.get(s.draw.nextInt(all.size())).deepCopy());
                item.add("goldIssue", issue);
                item.addProperty("status", 2);
            }
            return Reply.ok(codes);
        }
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
