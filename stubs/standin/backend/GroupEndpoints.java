/*
 * Part of the stand-in for the app's commerce backend: the group-buying calls of
 * com.app.group.http.GroupApiService. Replies take the field names of the app's entities
 * (GroupCatEntity, GroupGoodsListEntity with its GroupGoodsListResEntity page, GroupBannerEntity,
 * GroupPointEntity). The goods, categories, banners and joins are kept in the "group" store; a test
 * may fill it through store(BackendStandIn.state()).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GroupEndpoints {
    public static final String CATS = "/user/app/open/pool/selectGoodsTypeEnableList";        // groupCat
    public static final String GOODS_PAGE = "/user/app/open/pool/selectAppPoolSharingPage";   // appGroupList(GroupListParam)
    public static final String BANNERS = "/user/app/open/pool/selectPoolBannerList";          // groupIndexBanner
    public static final String NEW_POINT = "/user/app/open/pool/selectAppPoolSharingNewPoint"; // groupNewPoint
    public static final String SPECIAL = "/user/app/open/pool/selectAppPoolSharingChiosePage"; // groupGoodsSpecial(RequestListParm)
    public static final String ORDER_INSERT = "/user/app/home/pool/insertPoolOrder";            // insertGroup(GroupInsertParam)
    public static final String ORDER_DETAIL = "/user/app/home/pool/selectPoolOrderById";        // groupOrderDetail(GroupOrderDetailParam)

    /** The group store: categories, goods (by id), banners, the newest notice, and who joined which goods. */
    public static final class Store {
        public final JsonArray cats = new JsonArray();
        public final Map<Long, JsonObject> goods = new LinkedHashMap<>();
        public final JsonArray banners = new JsonArray();
        public JsonObject newPoint;
        /** goods id to the user ids that joined it, in order. */
        public final Map<Long, List<String>> joins = new LinkedHashMap<>();
        /** order id to the order (GroupOrderEntity's fields). */
        public final Map<String, JsonObject> orders = new LinkedHashMap<>();
        private long nextOrderId = 1;
    }

    private GroupEndpoints() {
    }

    public static Store store(State state) {
        return state.part("group", Store::new);
    }

    public static void register(Routes routes) {
        routes.add(CATS, (call, state) -> {
            synchronized (store(state)) {
                return Reply.ok(store(state).cats.deepCopy());
            }
        });
        routes.add(BANNERS, (call, state) -> {
            synchronized (store(state)) {
                return Reply.ok(store(state).banners.deepCopy());
            }
        });
        routes.add(NEW_POINT, (call, state) -> {
            synchronized (store(state)) {
                Store s = store(state);
                return Reply.ok(s.newPoint == null ? null : s.newPoint.deepCopy());
            }
        });
        routes.add(GOODS_PAGE, (call, state) -> {
            String type = call.str("goodsTypeId", null);
            return Reply.ok(page(state, call, g -> type == null || type.equals(str(g, "goodsTypeId"))));
        });
        routes.add(ORDER_INSERT, GroupEndpoints::insertOrder);
        routes.add(ORDER_DETAIL, GroupEndpoints::orderDetail);
        routes.add(SPECIAL, (call, state) ->
                Reply.ok(page(state, call, g -> g.has("special") && g.get("special").getAsBoolean())));
    }

    /**
     * A new order for the goods of poolSn, waiting to be paid (orderStatus 1). Goods that are
     * delivered (isCoupon "1", the app's default) need the delivery address (expressId).
     */
    private static Reply insertOrder(Call call, State state) {
        String poolSn = call.str("poolSn", null);
        Store s = store(state);
        synchronized (s) {
            JsonObject goods = null;
            for (JsonObject g : s.goods.values()) {
                if (poolSn != null && poolSn.equals(str(g, "poolSn"))) goods = g;
            }
            if (goods == null) return Reply.fail(Reply.BAD_REQUEST, "拼团商品不存在");
            JsonObject view = withJoins(s, goods);
            if (view.get("status").getAsInt() == 3) return Reply.fail(Reply.BAD_REQUEST, "拼团已结束");
            String isCoupon = str(goods, "isCoupon") == null ? "1" : str(goods, "isCoupon");
            String expressId = call.str("expressId", null);
            if ("1".equals(isCoupon) && expressId == null) return Reply.fail(Reply.BAD_REQUEST, "请选择收货地址");
            JsonObject order = new JsonObject();
            order.addProperty("id", String.valueOf(s.nextOrderId++));
            order.addProperty("userId", call.userId());
            order.addProperty("poolSn", poolSn);
            order.addProperty("poolName", str(goods, "poolName"));
            order.addProperty("payMoney", str(goods, "buyMoney"));
            order.addProperty("price", str(goods, "price"));
            order.addProperty("total", goods.has("total") ? goods.get("total").getAsInt() : 0);
            order.addProperty("isCoupon", isCoupon);
            order.addProperty("payType", call.num("payType", 0));
            order.addProperty("orderStatus", 1);
            order.addProperty("createTime", State.now());
            if (expressId != null) order.addProperty("expressId", expressId);
            s.orders.put(order.get("id").getAsString(), order);
            return Reply.ok(order.deepCopy());
        }
    }

    /** One of the user's own orders; another user's order is not found. */
    private static Reply orderDetail(Call call, State state) {
        Store s = store(state);
        synchronized (s) {
            JsonObject order = s.orders.get(call.str("id", ""));
            if (order == null || !str(order, "userId").equals(call.userId())) {
                return Reply.fail(Reply.BAD_REQUEST, "订单不存在");
            }
            return Reply.ok(order.deepCopy());
        }
    }

    private interface Filter {
        boolean keep(JsonObject goods);
    }

    /** One page ({list, total}) of the goods that pass the filter, each with its joins filled in. */
    private static JsonObject page(State state, Call call, Filter filter) {
        Store s = store(state);
        int pageIndex = Math.max(1, call.num("pageIndex", 1));
        int pageSize = Math.max(1, call.num("pageSize", 10));
        List<JsonObject> matching = new ArrayList<>();
        synchronized (s) {
            for (JsonObject g : s.goods.values()) {
                if (filter.keep(g)) matching.add(withJoins(s, g));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(matching.size(), pageIndex * pageSize); i++) {
            list.add(matching.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", String.valueOf(matching.size()));
        return page;
    }

    /** The goods as the app sees it: who joined (iconList), and ended (status 3) once the group is full. */
    static JsonObject withJoins(Store s, JsonObject goods) {
        JsonObject g = goods.deepCopy();
        long id = g.get("id").getAsLong();
        List<String> joined = s.joins.getOrDefault(id, new ArrayList<>());
        JsonArray icons = new JsonArray();
        for (String userId : joined) {
            JsonObject icon = new JsonObject();
            icon.addProperty("id", userId);
            icons.add(icon);
        }
        g.add("iconList", icons);
        int total = g.has("total") ? g.get("total").getAsInt() : 0;
        if (total > 0 && joined.size() >= total) g.addProperty("status", 3);
        return g;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
