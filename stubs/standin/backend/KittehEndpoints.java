/*
 * Part of the stand-in for the app's commerce backend: the cat-coin calls of
 * com.app.module_kittehcoin.http.KittehCoinApiService. Replies take the field names of the app's
 * entities (KittehListEntity in a KittehListResEntity page, KittehCoinConfigEntity). The items on
 * offer, the cat-coin configuration, each user's coins and the joins are kept in the "kitteh"
 * store; a test may fill it through store(BackendStandIn.state()).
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

    /** Days each sort type looks back over: 1 the week, 2 the month, 3 (or any other) all time. */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** The cat-coin store: items on offer (by id), the configuration, and each user's coins. */
    public static final class Store {
        public final Map<Long, JsonObject> items = new LinkedHashMap<>();
        public final JsonObject config = new JsonObject();
        public final Map<String, Long> coins = new LinkedHashMap<>();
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
