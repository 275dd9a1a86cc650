/*
 * Part of the stand-in for the app's commerce backend: the user's own side of the cash coupon
 * trade (com.app.mall.http.MallApiService, /user/app/home/couponTask/...): the sale records the
 * user put on sale, sold, bought, took down, or paid for after another buyer (MallServicesEndpoints'
 * store), and the order in which the user's coupons are to be used (the ids the user picked, in the
 * order the user set; each user's coupons are FrameworkEndpoints' store).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MallTraceEndpoints {
    public static final String ON_SALE = "/user/app/home/couponTask/selectUserSalingCouponSaleRecordPage";   // getCouponPublish(CouponPublishParams)
    public static final String SOLD = "/user/app/home/couponTask/selectUserSaleSucCouponSaleRecordList";     // getCouponSellList(RequestListParm)
    public static final String BOUGHT = "/user/app/home/couponTask/selectUserBuySucCouponSaleRecordList";    // getCouponBuyList(RequestListParm)
    public static final String TAKEN_DOWN = "/user/app/home/couponTask/selectUserFailCouponSaleRecordList";  // checkCashShelves(RequestListParm)
    public static final String FAILED = "/user/app/home/couponTask/selectUserErrorCouponSaleRecordList";     // checkCashCopFail(RequestListParm)
    public static final String SORT_LIST = "/user/app/home/couponTask/selectCouponUserSortList";             // appCashSortList
    public static final String SORT_SAVE = "/user/app/home/couponTask/insertCouponUserSort";                 // appCashSortInsert(CashCouponSortParams)
    public static final String SORT_DELETE = "/user/app/home/couponTask/deleteCouponUserSortById";           // appCashSortDelete(CashCouponDeleteParams)

    /** userId to the ids of the user's coupons in the order they are to be used */
    public static Map<String, List<String>> useOrder(State state) {
        return state.part("mallTrace", HashMap::new);
    }

    public static void register(Routes routes) {
        routes.add(ON_SALE, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            List<JsonObject> list = records(state, r -> status(r) == 1 && call.userId().equals(str(r, "saleUserId")));
            // orderBy "9": the soonest to run out first; else the latest put on sale first
            if ("9".equals(call.str("orderBy", ""))) list.sort(Comparator.comparing(r -> str(r.getAsJsonObject("couponTask"), "useEndTime")));
            else list.sort(Comparator.comparingLong((JsonObject r) -> r.get("id").getAsLong()).reversed());
            return page(call, list);
        });
        routes.add(SOLD, (call, state) -> call.user == null ? Reply.notLoggedIn()
            : page(call, records(state, r -> status(r) == 2 && call.userId().equals(str(r, "saleUserId")))));
        routes.add(BOUGHT, (call, state) -> call.user == null ? Reply.notLoggedIn()
            : page(call, records(state, r -> status(r) == 2 && call.userId().equals(str(r, "buyUserId")))));
        routes.add(TAKEN_DOWN, (call, state) -> call.user == null ? Reply.notLoggedIn()
            : page(call, records(state, r -> status(r) == 3 && call.userId().equals(str(r, "saleUserId")))));
        routes.add(FAILED, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            MallServicesEndpoints.Store store = MallServicesEndpoints.store(state);
            List<JsonObject> list = new ArrayList<>();
            synchronized (store) {
                for (JsonObject order : store.orders.values()) {
                    JsonObject r = store.saleRecords.get(str(order, "saleRecordId"));
                    if (!call.userId().equals(str(order, "buyUserId")) || order.get("status").getAsInt() != 2) continue;
                    if (r == null || call.userId().equals(str(r, "buyUserId"))) continue;
                    JsonObject fail = new JsonObject();
                    fail.addProperty("buyOrderId", str(order, "id"));
                    fail.addProperty("buyUserId", call.userId());
                    fail.add("couponSaleRecord", r.deepCopy());
                    fail.addProperty("couponTaskId", str(r, "couponTaskId"));
                    fail.addProperty("failType", "1");
                    fail.addProperty("refundsStatus", "2");
                    fail.addProperty("createTime", str(r, "orderPayTime"));
                    list.add(fail);
                }
            }
            return page(call, list);
        });
        routes.add(SORT_LIST, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            JsonArray mine = FrameworkEndpoints.store(state).coupons.getOrDefault(call.userId(), new JsonArray());
            JsonArray list = new JsonArray();
            synchronized (state) {
                for (String id : useOrder(state).getOrDefault(call.userId(), new ArrayList<>())) {
                    for (JsonElement c : mine) if (id.equals(str(c.getAsJsonObject(), "id"))) list.add(c.deepCopy());
                }
            }
            return Reply.ok(list);
        });
        routes.add(SORT_SAVE, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            List<String> ids = new ArrayList<>();
            for (String id : call.str("ids", "").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
            synchronized (state) {
                useOrder(state).put(call.userId(), ids);
            }
            return Reply.ok(null);
        });
        routes.add(SORT_DELETE, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            synchronized (state) {
                useOrder(state).getOrDefault(call.userId(), new ArrayList<>()).remove(call.str("id", ""));
            }
            return Reply.ok(null);
        });
    }

    private static List<JsonObject> records(State state, java.util.function.Predicate<JsonObject> which) {
        MallServicesEndpoints.Store store = MallServicesEndpoints.store(state);
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonObject r : store.saleRecords.values()) if (which.test(r)) list.add(r.deepCopy());
        }
        return list;
    }

    private static int status(JsonObject record) {
        return record.get("status").getAsInt();
    }

    private static Reply page(Call call, List<JsonObject> all) {
        int page = Math.max(1, call.num("pageIndex", 1));
        int size = Math.max(1, call.num("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", all.size());
        return Reply.ok(data);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
