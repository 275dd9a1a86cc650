/*
 * Part of the stand-in for the app's commerce backend: the mall's cash coupon trade
 * (com.app.mall.http.MallApiService, /user/app/home/couponTask/...). Each user's own coupons are
 * FrameworkEndpoints' store (userId to UserCopItemEntity's fields); a coupon put on sale leaves
 * them and becomes a sale record (CashCopListItem's fields, its coupon under couponTask); a bought
 * record's coupon joins the buyer's coupons. A user's balance is the user record's "account"
 * (fen). Paying by balance settles the order at once; an order to be paid by WeChat Pay or Alipay
 * stays unpaid (status 1) until paid(...) is called for it, as the pay service's notice would.
 * Prices are in fen.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MallServicesEndpoints {
    public static final String DEAL_CONFIG = "/user/app/home/coupon/selectAPPCouponDealControl";                 // getCouponConfig
    public static final String USER_COUPON = "/user/app/home/couponTask/selectCouponUserDetail";                // selectedUserCopActDet(SingParmWithId)
    public static final String PUT_ON_SALE = "/user/app/home/couponTask/insertCouponSaleRecord";                // insertCouponSale(ConpouSaleParams)
    public static final String ON_SALE = "/user/app/home/couponTask/selectSalingCouponSaleRecordPage";          // getCashCopList(CashCopListParm)
    public static final String SALE_RECORD = "/user/app/home/couponTask/selectCouponSaleRecordDetailById";     // selectedTeamCopActDet(SingParmWithId)
    public static final String BUY = "/user/app/home/couponTask/insertCouponBuyOrder";                          // createCashCopOrder(CreateCashCopOrderParm)
    public static final String BUY_RESULT = "/user/app/home/couponTask/selectCouponBuyOrderByPayId";           // checkCashCopBuyResult(SingParmWithId)
    public static final String RETITLE = "/user/app/home/couponTask/updateUserCouponSaleRecord";               // cashCopEdit(CashCopListParm)
    public static final String TAKE_DOWN = "/user/app/home/couponTask/updateUserCouponSaleRecordDown";         // cashCopDownCop(CashCopListParm)
    public static final String BROADCAST = "/user/app/open/couponTask/selectCouponBroadcastList";             // checkCashBroadCast
    public static final String BANNERS = "/user/app/home/coupon/selectAPPSlideshowList";                      // cashCopBanner
    public static final String MY_UNUSED = "/user/app/home/couponTask/selectNoUseCouponUserPage";             // getUserUnUsedCopList(CashCouponParams)
    public static final String MY_USED = "/user/app/home/couponTask/selectUseCouponUserPage";                 // getUserUsedCopList(RequestListParm)
    public static final String MY_EXPIRED = "/user/app/home/couponTask/selectOverCouponUserPage";             // getUserExpirtCopList(RequestListParm)
    public static final String MY_COUNTS = "/user/app/home/couponTask/selectUseScopeTypeStatic";              // getCouponMyNum
    public static final String REPRICE = "/user/app/home/couponTask/updateCouponSaleRecordMoney";              // cashCopDownPrice(CashCopListParm)

    /** Sale record status: 1 on sale, 2 sold, 3 taken down. Order status: 1 unpaid, 2 paid. */
    public static final class Store {
        /** the trade's settings (CouponConfigEntity): sell ratios and the fee, in ten-thousandths */
        public final JsonObject config = new JsonObject();
        /** sale record id to the record */
        public final Map<String, JsonObject> saleRecords = new LinkedHashMap<>();
        /** order id to the order: id, saleRecordId, buyUserId, payType, status */
        public final Map<String, JsonObject> orders = new LinkedHashMap<>();
        private long nextId = 5001;

        Store() {
            for (String scope : new String[] {"goods", "shop", "platform"}) {
                config.addProperty(scope + "CostRatio", "500");
                config.addProperty(scope + "SellMin", "9000");
                config.addProperty(scope + "SellOne", "8000");
                config.addProperty(scope + "SellTwo", "7000");
                config.addProperty(scope + "SellThree", "6000");
            }
            config.addProperty("transactionNotice", "Coupons are sold at the price set by their owner.");
            config.addProperty("wxShareTitle", "A cash coupon for you");
        }

        synchronized String newId() {
            return String.valueOf(nextId++);
        }
    }

    public static Store store(State state) {
        return state.part("mallServices", Store::new);
    }

    /** The pay service's notice that the order was paid (WeChat Pay or Alipay): the sale settles. */
    public static void paid(State state, String orderId) {
        Store store = store(state);
        synchronized (store) {
            JsonObject order = store.orders.get(orderId);
            if (order != null && order.get("status").getAsInt() == 1) settle(state, store, order);
        }
    }

    public static void register(Routes routes) {
        routes.add(BANNERS, (call, state) -> Reply.ok(new JsonArray()));
        routes.add(BROADCAST, (call, state) -> {
            // the latest sales, newest first: who bought a coupon, for how much
            Store store = store(state);
            JsonArray messages = new JsonArray();
            synchronized (store) {
                for (JsonObject r : store.saleRecords.values()) {
                    if (r.get("status").getAsInt() != 2) continue;
                    JsonObject m = new JsonObject();
                    m.addProperty("name", str(r, "buyUserNick", ""));
                    m.addProperty("money", str(r, "saleMoney", "0"));
                    m.addProperty("content", str(r, "title", ""));
                    m.addProperty("dateTime", str(r, "orderPayTime", ""));
                    messages.add(m);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = messages.size() - 1; i >= 0; i--) newestFirst.add(messages.get(i));
            return Reply.ok(newestFirst);
        });
        routes.add(MY_UNUSED, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            String scope = call.str("useScopeType", "");
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonObject c : myCoupons(state, call.userId())) {
                if (used(c) || expired(c)) continue;
                if (!scope.isEmpty() && !String.valueOf(scopeOf(c)).equals(scope)) continue;
                list.add(c);
            }
            // orderBy "1": the soonest to run out first
            if ("1".equals(call.str("orderBy", ""))) list.sort(java.util.Comparator.comparing(c -> str(c, "useEndTime", "")));
            return page(call, list);
        });
        routes.add(MY_USED, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonObject c : myCoupons(state, call.userId())) if (used(c)) list.add(c);
            return page(call, list);
        });
        routes.add(MY_EXPIRED, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonObject c : myCoupons(state, call.userId())) if (!used(c) && expired(c)) list.add(c);
            return page(call, list);
        });
        routes.add(MY_COUNTS, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            int total = 0, soon = 0;
            int[] byScope = new int[4];
            String inThreeDays = java.time.LocalDate.now().plusDays(3).toString();
            for (JsonObject c : myCoupons(state, call.userId())) {
                if (used(c) || expired(c)) continue;
                total++;
                if (str(c, "useEndTime", "9999").compareTo(inThreeDays) <= 0) soon++;
                byScope[scopeOf(c)]++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", total);
            data.addProperty("overDay", soon);
            data.addProperty("1", byScope[1]);
            data.addProperty("2", byScope[2]);
            data.addProperty("3", byScope[3]);
            return Reply.ok(data);
        });
        routes.add(DEAL_CONFIG, (call, state) -> Reply.ok(store(state).config.deepCopy()));
        routes.add(USER_COUPON, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            JsonObject coupon = ownCoupon(state, call.userId(), call.str("id", ""));
            return coupon == null ? Reply.fail(Reply.NOT_FOUND, "券不存在") : Reply.ok(coupon.deepCopy());
        });
        routes.add(PUT_ON_SALE, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            JsonObject coupon = ownCoupon(state, call.userId(), call.str("couponUserId", ""));
            if (coupon == null) return Reply.fail(Reply.NOT_FOUND, "券不存在");
            long price = fen(call.str("saleMoney", "0"));
            long worth = fen(str(coupon, "couponMoney", "0"));
            if (price <= 0 || price > worth) return Reply.fail(Reply.BAD_REQUEST, "出售价格不正确");
            String title = call.str("title", "").trim();
            if (title.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "请输入商品标题");
            Store store = store(state);
            synchronized (store) {
                FrameworkEndpoints.store(state).coupons.get(call.userId()).remove(coupon);
                JsonObject record = new JsonObject();
                String id = store.newId();
                record.addProperty("id", Long.parseLong(id));
                record.addProperty("title", title);
                record.addProperty("saleMoney", String.valueOf(price));
                record.addProperty("couponMoney", str(coupon, "couponMoney", "0"));
                record.addProperty("couponName", str(coupon, "name", ""));
                record.addProperty("platform", str(coupon, "platform", ""));
                record.addProperty("useScopeType", coupon.has("useScopeType") ? coupon.get("useScopeType").getAsInt() : 3);
                record.addProperty("couponUserId", Long.parseLong(str(coupon, "id", "0")));
                record.addProperty("couponTaskId", Long.parseLong(str(coupon, "couponTaskId", "0")));
                record.addProperty("saleUserId", call.userId());
                record.addProperty("saleUserNick", str(call.user, "nickName", ""));
                record.addProperty("status", 1);
                record.addProperty("createTime", State.now());
                record.add("couponTask", coupon.deepCopy());
                store.saleRecords.put(id, record);
            }
            return Reply.ok(null);
        });
        routes.add(ON_SALE, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            JsonArray all = new JsonArray();
            synchronized (store) {
                String platform = call.str("platform", "");
                String scope = call.str("useScopeType", "");
                for (JsonObject r : store.saleRecords.values()) {
                    if (r.get("status").getAsInt() != 1) continue;
                    if (!platform.isEmpty() && !str(r, "platform", "").equals(platform)) continue;
                    if (!scope.isEmpty() && !String.valueOf(r.get("useScopeType").getAsInt()).equals(scope)) continue;
                    all.add(r.deepCopy());
                }
            }
            java.util.List<JsonObject> records = new java.util.ArrayList<>();
            for (JsonElement e : all) records.add(e.getAsJsonObject());
            return page(call, records);
        });
        routes.add(SALE_RECORD, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            synchronized (store) {
                JsonObject r = store.saleRecords.get(call.str("id", ""));
                return r == null ? Reply.fail(Reply.NOT_FOUND, "券不存在") : Reply.ok(r.deepCopy());
            }
        });
        routes.add(RETITLE, (call, state) -> changeOwn(call, state, r -> {
            String title = call.str("title", "").trim();
            if (title.isEmpty()) return "请输入商品标题";
            r.addProperty("title", title);
            return null;
        }));
        routes.add(REPRICE, (call, state) -> changeOwn(call, state, r -> {
            long price = fen(call.str("saleMoney", "0"));
            if (price <= 0 || price >= fen(str(r, "saleMoney", "0"))) return "新的出售价须低于现价";
            r.addProperty("saleMoney", String.valueOf(price));
            return null;
        }));
        routes.add(TAKE_DOWN, (call, state) -> changeOwn(call, state, r -> {
            r.addProperty("status", 3);
            r.addProperty("downTime", State.now());
            return null;
        }));
        routes.add(BUY, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            int payType = call.num("payType", 0);
            if (payType < 1 || payType > 3) return Reply.fail(Reply.BAD_REQUEST, "请选择支付方式");
            Store store = store(state);
            synchronized (store) {
                JsonObject r = store.saleRecords.get(call.str("saleRecordId", ""));
                if (r == null) return Reply.fail(Reply.NOT_FOUND, "券不存在");
                if (r.get("status").getAsInt() != 1) return Reply.fail(Reply.BAD_REQUEST, "券已被购买");
                if (call.userId().equals(str(r, "saleUserId", ""))) return Reply.fail(Reply.BAD_REQUEST, "不能购买自己的券");
                long price = fen(str(r, "saleMoney", "0"));
                if (payType == 3 && balance(call.user) < price) return Reply.fail(Reply.BAD_REQUEST, "余额不足");
                JsonObject order = new JsonObject();
                String id = store.newId();
                order.addProperty("id", id);
                order.addProperty("saleRecordId", str(r, "id", ""));
                order.addProperty("buyUserId", call.userId());
                order.addProperty("payType", payType);
                order.addProperty("status", 1);
                store.orders.put(id, order);
                if (payType == 3) settle(state, store, order);
                JsonObject pay = new JsonObject();
                pay.addProperty("id", Integer.parseInt(id));
                pay.addProperty("payType", payType);
                if (payType == 2) pay.addProperty("aliPay", "out_trade_no=" + id + "&total_fee=" + price);
                if (payType == 1) {
                    pay.addProperty("prepayid", "wx" + id);
                    pay.addProperty("noncestr", id);
                    pay.addProperty("package", "Sign=WXPay");
                    pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                }
                return Reply.ok(pay);
            }
        });
        routes.add(BUY_RESULT, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            synchronized (store) {
                JsonObject order = store.orders.get(call.str("id", ""));
                if (order == null || !call.userId().equals(str(order, "buyUserId", ""))) return Reply.fail(Reply.NOT_FOUND, "订单不存在");
                JsonObject r = store.saleRecords.get(str(order, "saleRecordId", ""));
                JsonObject result = new JsonObject();
                // 1 unpaid, still being checked; 2 paid: the record names the buyer it went to
                result.addProperty("status", order.get("status").getAsInt());
                JsonObject record = new JsonObject();
                record.addProperty("status", r.get("status").getAsInt());
                record.addProperty("buyUserId", str(r, "buyUserId", ""));
                result.add("couponSaleRecord", record);
                return Reply.ok(result);
            }
        });
    }

    interface Change {
        /** null when done, else why not */
        String apply(JsonObject record);
    }

    private static Reply changeOwn(Call call, State state, Change change) {
        if (call.user == null) return Reply.notLoggedIn();
        Store store = store(state);
        synchronized (store) {
            JsonObject r = store.saleRecords.get(call.str("id", ""));
            if (r == null || !call.userId().equals(str(r, "saleUserId", ""))) return Reply.fail(Reply.NOT_FOUND, "券不存在");
            if (r.get("status").getAsInt() != 1) return Reply.fail(Reply.BAD_REQUEST, "券不在出售中");
            String why = change.apply(r);
            return why == null ? Reply.fail(Reply.OK, "操作成功") : Reply.fail(Reply.BAD_REQUEST, why);
        }
    }

    /** The order is paid: a record still on sale goes to its buyer (the seller gets the price less the fee). */
    private static void settle(State state, Store store, JsonObject order) {
        order.addProperty("status", 2);
        JsonObject r = store.saleRecords.get(str(order, "saleRecordId", ""));
        if (r.get("status").getAsInt() != 1) return; // sold to another buyer first: refunded
        String buyer = str(order, "buyUserId", "");
        long price = fen(str(r, "saleMoney", "0"));
        JsonObject buyerRecord = state.user(buyer);
        if (order.get("payType").getAsInt() == 3) {
            synchronized (state) {
                buyerRecord.addProperty("account", String.valueOf(balance(buyerRecord) - price));
            }
        }
        JsonObject seller = state.user(str(r, "saleUserId", ""));
        if (seller != null) {
            long fee = price * fen(store.config.get(scopeName(r) + "CostRatio").getAsString()) / 10000;
            synchronized (state) {
                seller.addProperty("account", String.valueOf(balance(seller) + price - fee));
            }
        }
        r.addProperty("status", 2);
        r.addProperty("buyUserId", buyer);
        r.addProperty("buyUserNick", str(buyerRecord, "nickName", ""));
        r.addProperty("orderPayTime", State.now());
        r.addProperty("buyOrderId", str(order, "id", ""));
        JsonObject coupon = r.getAsJsonObject("couponTask").deepCopy();
        coupon.addProperty("userId", buyer);
        FrameworkEndpoints.store(state).coupons.computeIfAbsent(buyer, k -> new JsonArray()).add(coupon);
    }

    private static String scopeName(JsonObject r) {
        int scope = r.get("useScopeType").getAsInt();
        return scope == 1 ? "goods" : (scope == 2 ? "shop" : "platform");
    }

    private static java.util.List<JsonObject> myCoupons(State state, String userId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        synchronized (FrameworkEndpoints.store(state)) {
            for (JsonElement e : FrameworkEndpoints.store(state).coupons.getOrDefault(userId, new JsonArray())) list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }

    /** A coupon spent on an order names the order. */
    private static boolean used(JsonObject coupon) {
        return !str(coupon, "orderSn", "").isEmpty();
    }

    private static boolean expired(JsonObject coupon) {
        return str(coupon, "useEndTime", "9999-12-31").compareTo(java.time.LocalDate.now().toString()) < 0;
    }

    /** 1 goods, 2 shop, 3 platform coupon */
    private static int scopeOf(JsonObject coupon) {
        int scope = coupon.has("useScopeType") ? coupon.get("useScopeType").getAsInt() : 3;
        return scope == 1 || scope == 2 ? scope : 3;
    }

    private static Reply page(Call call, java.util.List<JsonObject> all) {
        int page = Math.max(1, call.num("pageIndex", 1));
        int size = Math.max(1, call.num("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", String.valueOf(all.size()));
        return Reply.ok(data);
    }

    private static JsonObject ownCoupon(State state, String userId, String id) {
        for (JsonElement e : FrameworkEndpoints.store(state).coupons.getOrDefault(userId, new JsonArray())) {
            if (str(e.getAsJsonObject(), "id", "").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static long balance(JsonObject user) {
        return fen(str(user, "account", "0"));
    }

    private static String str(JsonObject o, String name, String fallback) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static long fen(String amount) {
        try {
            return Math.round(Double.parseDouble(amount.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
