/*
 * Part of the stand-in for the app's commerce backend: the mall's goods pages (com.app.mall.http.MallApiService):
 * a goods' detail, its price history and the goods like it, taken from the mall's catalogue (MallEndpoints.store);
 * the link converted for the signed-in user; the user's collection (collect toggles a goods in and out); the
 * count of the user's shares (the share task).
 * The replies take the field names of the app's entities (DtkGoodsDetailEntity, DtkGoodsEntity, DtkPriceHistoryBean).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MallGoodsEndpoints {
    public static final String DTK_DETAIL = "/user/app/open/goods/selectDtkGoodsDetails";        // selectDtkGoodsDetails(DtkGoodsDetailEntity.param)
    public static final String LIKE_LIST = "/user/app/open/goods/selectTBOptimusMaterial";        // getTBkCnxhGoodsList(DtkGoodsParam)
    public static final String PRICE_TREND = "/user/app/open/goods/selectDTKPriceTrend";          // appDtkPriceHistory(DtkPriceHistoryEntity)
    public static final String PRIVILEGE_LINK = "/user/app/home/goods/selectDtkPrivilegeLink";    // selectDtkPrivilegeLink(DtkGoodsParam)
    public static final String COLLECT = "/user/app/home/goodsCollect/insertGoodsCollectNew";     // insertGoodsCollectNew(MallCollectEntity.param)
    public static final String IS_COLLECTED = "/user/app/home/goodsCollect/selectWhetherCollect"; // selectWhetherCollect(MallCollectEntity.param)
    public static final String CHECK_TB_AUTH = "/user/app/home/goods/checkTbAuthorize";           // checkTbAuthorize(DtkGoodsDetailEntity.param)
    public static final String TB_AUTH_URL = "/user/app/home/selectVeAuthorizeUrl";                // selectVeAuthorizeUrl(DtkGoodsDetailEntity.param)
    public static final String PDD_AUTH = "/user/app/home/authority/selectPddOauthMemberAuthority"; // selectPddOauthMemberAuthority(PddGoodsEntity.param)
    public static final String SHARE_TASK = "/user/app/home/task/updateTaskJoinTimes";            // updateTaskTimes(TaskParm)

    static final String NO_GOODS = "1001";
    static final String NOT_AUTHORIZED = "1002";
    static final String DAY = "86400000";

    /** The goods pages' store: each user's collection and share count. */
    public static final class Store {
        /** userId to its collection, keyed "merchantType:goodsId", in the order collected */
        public final Map<String, LinkedHashMap<String, JsonObject>> collections = new HashMap<>();
        /** users who have authorised the app on Taobao (Alimama) and on PDD */
        public final java.util.Set<String> tbAuthorized = new java.util.HashSet<>();
        public final java.util.Set<String> pddAuthorized = new java.util.HashSet<>();
        /** userId to how many times the share task was counted, by taskCode */
        public final Map<String, Map<String, Integer>> taskTimes = new HashMap<>();
    }

    private MallGoodsEndpoints() {
    }

    public static Store store(State state) {
        return state.part("mallGoods", Store::new);
    }

    static void register(Routes routes) {
        routes.add(DTK_DETAIL, (call, state) -> {
            JsonObject g = goods(state, call.str("goodsId", null));
            return g == null ? Reply.fail(NO_GOODS, "商品已下架") : Reply.ok(detail(g));
        });
        routes.add(LIKE_LIST, (call, state) -> {
            String id = call.str("goodsId", null);
            int size = Math.max(1, call.num("pageSize", 6));
            JsonArray like = new JsonArray();
            for (JsonElement e : MallEndpoints.store(state).goods) {
                JsonObject g = e.getAsJsonObject();
                if (like.size() >= size) break;
                if (g.get("goodsId").getAsString().equals(id)) continue;
                JsonObject item = g.deepCopy();
                item.remove("lists");
                like.add(item);
            }
            JsonObject list = new JsonObject();
            list.add("map_data", like);
            JsonObject data = new JsonObject();
            data.add("result_list", list);
            return Reply.ok(data);
        });
        routes.add(PRICE_TREND, (call, state) -> {
            JsonObject g = goods(state, call.str("goodsId", call.str("id", null)));
            if (g == null) return Reply.fail(NO_GOODS, "商品已下架");
            return Reply.ok(history(g));
        });
        routes.add(PRIVILEGE_LINK, (call, state) -> {
            JsonObject g = goods(state, call.str("goodsId", null));
            if (g == null) return Reply.fail(NO_GOODS, "商品已下架");
            String id = g.get("goodsId").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("goodsId", id);
            data.addProperty("itemUrl", link(id, call.userId()));
            data.addProperty("couponClickUrl", link(id, call.userId()) + "&coupon=1");
            data.addProperty("shortUrl", "");
            data.addProperty("longTpwd", "(" + Long.toString(Long.parseLong(id) * 31 + Long.parseLong(call.userId()), 36).toUpperCase() + ")");
            data.addProperty("maxCommissionRate", g.get("commissionRate").getAsString());
            data.addProperty("minCommissionRate", g.get("commissionRate").getAsString());
            return Reply.ok(data);
        });
        routes.add(IS_COLLECTED, (call, state) -> {
            Map<String, JsonObject> mine = collection(state, call.userId());
            synchronized (store(state)) {
                return Reply.ok(new JsonPrimitive(mine.containsKey(key(call)) ? "1" : "0"));
            }
        });
        routes.add(COLLECT, (call, state) -> {
            String goodsId = call.str("goodsId", null);
            if (goodsId == null || goodsId.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "商品不存在");
            Map<String, JsonObject> mine = collection(state, call.userId());
            synchronized (store(state)) {
                if (mine.remove(key(call)) == null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("goodsId", goodsId);
                    item.addProperty("merchantType", call.str("merchantType", ""));
                    item.addProperty("createTime", State.now());
                    JsonObject g = goods(state, goodsId);
                    if (g != null) {
                        item.addProperty("title", g.get("title").getAsString());
                        item.addProperty("actualPrice", g.get("actualPrice").getAsString());
                    }
                    mine.put(key(call), item);
                }
            }
            return Reply.ok(null);
        });
        routes.add(CHECK_TB_AUTH, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                return store.tbAuthorized.contains(call.userId()) ? Reply.ok(new JsonObject())
                        : Reply.fail(NOT_AUTHORIZED, "请先淘宝授权");
            }
        });
        routes.add(TB_AUTH_URL, (call, state) -> Reply.ok(new JsonPrimitive(
                "https://oauth.taobao.com/authorize?response_type=code&view=wap&state=" + call.userId())));
        routes.add(PDD_AUTH, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                return Reply.ok(new JsonPrimitive(store.pddAuthorized.contains(call.userId())));
            }
        });
        routes.add(SHARE_TASK, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                store.taskTimes.computeIfAbsent(call.userId(), k -> new HashMap<>())
                        .merge(call.str("taskCode", call.str("code", "")), 1, Integer::sum);
            }
            return Reply.ok(null);
        });
    }

    /** The user's collection (made on first use). */
    public static Map<String, JsonObject> collection(State state, String userId) {
        Store store = store(state);
        synchronized (store) {
            return store.collections.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        }
    }

    /** The link that takes the user to the goods on its platform, marked with the user so the order is theirs. */
    static String link(String goodsId, String userId) {
        return "https://uland.taobao.com/item/edetail?id=" + goodsId + "&relationId=" + userId;
    }

    private static String key(Call call) {
        return call.str("merchantType", "") + ":" + call.str("goodsId", "");
    }

    static JsonObject goods(State state, String goodsId) {
        if (goodsId == null) return null;
        for (JsonElement e : MallEndpoints.store(state).goods) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("goodsId").getAsString().equals(goodsId)) return g;
        }
        return null;
    }

    private static JsonObject detail(JsonObject g) {
        JsonObject d = g.deepCopy();
        d.remove("lists");
        double coupon = Double.parseDouble(g.get("couponPrice").getAsString());
        d.addProperty("couponLink", coupon > 0 ? link(g.get("goodsId").getAsString(), "") + "&coupon=1" : "");
        d.addProperty("shopType", Integer.parseInt(g.get("goodsId").getAsString()) % 2 == 0 ? "1" : "0");
        d.addProperty("desc", g.get("title").getAsString());
        d.addProperty("descScore", "4.8");
        d.addProperty("serviceScore", "4.8");
        d.addProperty("shipScore", "4.8");
        d.addProperty("imgs", g.get("mainPic").getAsString());
        d.addProperty("detailPics", "");
        d.addProperty("marketingMainPic", g.get("mainPic").getAsString());
        return d;
    }

    /** The price after coupon over the last month: the original price 30 and 15 days ago, today's since. */
    private static JsonObject history(JsonObject g) {
        long now = System.currentTimeMillis();
        long day = Long.parseLong(DAY);
        JsonArray prices = new JsonArray();
        String[][] points = {
                {String.valueOf(now - 30 * day), g.get("originalPrice").getAsString()},
                {String.valueOf(now - 15 * day), g.get("originalPrice").getAsString()},
                {String.valueOf(now), g.get("actualPrice").getAsString()}};
        for (String[] p : points) {
            JsonObject item = new JsonObject();
            item.addProperty("date", p[0]);
            item.addProperty("actualPrice", p[1]);
            item.addProperty("price", g.get("originalPrice").getAsString());
            prices.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("historicalPrice", prices);
        data.add("priceList", new JsonArray());
        return data;
    }
}
