/*
 * Part of the stand-in for the app's commerce backend: the mine part's income detail and reward
 * detail (com.app.mine.http.MineApiService). The income detail is summed from the orders the user
 * holds in MineEndpoints' store (failed ones, status "4", left out; settled ones have orderStatus
 * "3"; comType 1 is the user's own purchase, any other the team's) and from the user's rewards. The
 * rewards (RewardDetailEntity's fields: usrIcon, user, time, type, reward in fen, status, 3 for
 * expired; optionally taskId and pltType) are kept per user here; a test adds them through
 * store(BackendStandIn.state()). Also the cash coupon tasks that the user's coupons name by couponTaskId
 * (TeamCopItemEntity's fields: id, name, couponMoney in fen, useScopeType 1 goods or 2 shops,
 * goodsList, shopList), for the page of goods or shops a coupon can be used on.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MineIncomeEndpoints {
    public static final String INCOME_DETAIL = "/user/app/home/commission/selectUserIncomeDetail";
    public static final String REWARD_LIST = "/user/app/home/reward/selectUserRewardDetailList";
    public static final String COUPON_TASK = "/user/app/home/couponTask/selectCouponTaskDetail";

    public static final class Store {
        /** userId to the user's rewards, newest first */
        public final Map<String, JsonArray> rewards = new HashMap<>();
        /** coupon task id to the task */
        public final Map<String, JsonObject> couponTasks = new HashMap<>();
    }

    private MineIncomeEndpoints() {
    }

    public static Store store(State state) {
        return state.part("mineIncome", Store::new);
    }

    static void register(Routes routes) {
        routes.add(INCOME_DETAIL, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            String userId = call.userId();
            Map<String, JsonObject> plats = new LinkedHashMap<>();
            long all = 0, own = 0, team = 0, settled = 0, reward = 0;
            MineEndpoints.Store mine = MineEndpoints.store(state);
            synchronized (mine) {
                for (JsonElement e : mine.orders) {
                    JsonObject o = e.getAsJsonObject();
                    if (!userId.equals(str(o, "userId")) || "4".equals(str(o, "status"))) continue;
                    long fen = fen(o, "userOwnerCommission");
                    all += fen;
                    if ("1".equals(str(o, "comType"))) own += fen;
                    else team += fen;
                    if ("3".equals(str(o, "orderStatus"))) settled += fen;
                    JsonObject p = plat(plats, o, userId);
                    p.addProperty("buyNum", String.valueOf(Long.parseLong(p.get("buyNum").getAsString()) + 1));
                    p.addProperty("commission", p.get("commission").getAsLong() + fen);
                }
            }
            Store store = store(state);
            synchronized (store) {
                for (JsonElement e : store.rewards.getOrDefault(userId, new JsonArray())) {
                    JsonObject r = e.getAsJsonObject();
                    if ("3".equals(str(r, "status"))) continue;
                    long fen = fen(r, "reward");
                    reward += fen;
                    if (!str(r, "pltType").isEmpty()) {
                        JsonObject p = plat(plats, r, userId);
                        p.addProperty("reward", p.get("reward").getAsLong() + fen);
                    }
                }
            }
            JsonObject map = new JsonObject();
            map.addProperty("comission", all);
            map.addProperty("userComission", own);
            map.addProperty("teamComission", team);
            map.addProperty("settleCommission", settled);
            map.addProperty("reward", reward);
            JsonArray list = new JsonArray();
            for (JsonObject p : plats.values()) list.add(p);
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.add("map", map);
            return Reply.ok(out);
        });
        // The user's rewards; with an id, only those of that reward task.
        routes.add(REWARD_LIST, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            String id = call.str("id", "");
            JsonArray out = new JsonArray();
            Store store = store(state);
            synchronized (store) {
                for (JsonElement e : store.rewards.getOrDefault(call.userId(), new JsonArray())) {
                    if (id.isEmpty() || id.equals(str(e.getAsJsonObject(), "taskId"))) out.add(e.deepCopy());
                }
            }
            return Reply.ok(out);
        });
        routes.add(COUPON_TASK, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                JsonObject task = store.couponTasks.get(call.str("id", ""));
                return task == null ? Reply.fail(Reply.NOT_FOUND, "现金券不存在") : Reply.ok(task.deepCopy());
            }
        });
    }

    /** The platform's row (IncomePlatEntity) of the detail, added empty the first time. */
    private static JsonObject plat(Map<String, JsonObject> plats, JsonObject from, String userId) {
        String plt = str(from, "pltType");
        return plats.computeIfAbsent(plt, k -> {
            JsonObject p = new JsonObject();
            p.addProperty("pltType", plt);
            p.addProperty("pltTypeName", str(from, "pltTypeName").isEmpty() ? plt : str(from, "pltTypeName"));
            p.addProperty("buyNum", "0");
            p.addProperty("commission", 0);
            p.addProperty("reward", 0);
            p.addProperty("userId", userId);
            return p;
        });
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long fen(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
