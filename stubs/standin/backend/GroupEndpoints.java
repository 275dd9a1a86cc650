/*
 * Part of the stand-in for the app's commerce backend: the group-buying calls of
 * com.app.group.http.GroupApiService. Replies take the field names of the app's entities
 * (GroupCatEntity, GroupGoodsListEntity with its GroupGoodsListResEntity page, GroupBannerEntity,
 * GroupPointEntity, GroupOrderEntity, GroupTotalEntity, GroupRedPacketEntity). The goods, categories,
 * banners, orders, joins, collections and red-packet accounts are kept in the "group" store, which starts
 * with a small catalogue of its own (three categories, eight goods, two banners, the rules, the change
 * settings); a test may change it through store(BackendStandIn.state()). Balance payments take the mine
 * store's account. Goods of type (isCoupon) "2" are cash coupons: no delivery, and their page shows the
 * coupon task (couponTaskId, kept with mine's coupon tasks) that says where the coupon is used.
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
    public static final String DETAIL_BY_ID = "/user/app/open/pool/selectPoolSharingById";      // appGroupListDetail(GroupGoodsDetailParm)
    public static final String DETAIL_BY_SN = "/user/app/open/pool/selectPoolSharingBySn";      // appGroupListDetailSn(GroupGoodsDetailParm)
    public static final String ORDER_PAGE = "/user/app/home/pool/selectUserPoolOrderPage";      // groupOrderList(GroupOrderListParam)
    public static final String ORDER_PAY = "/user/app/home/pool/updatePoolOrder";               // groupOrderPay(GroupOrderPayParam)
    public static final String ORDER_RECEIVE = "/user/app/home/pool/updatePoolOrderEnd";        // groupOrderReceive(GroupGoodsDetailParm)
    public static final String ORDER_TOTALS = "/user/app/home/pool/selectPoolOrderStatistics";  // getPinTotal
    public static final String COLLECT = "/user/app/home/pool/insertUserPoolCollect";           // insertGroupCollect(GroupCollectParam)
    public static final String UNCOLLECT = "/user/app/home/pool/deleteUserPoolCollect";         // insertGroupCollectUn(GroupCollectParam)
    public static final String COLLECT_PAGE = "/user/app/home/pool/selectUserPoolCollectList";  // collectGroupList(RequestListParm)
    public static final String RED_RECORDS = "/user/app/home/pool/selectUserOwnerPoolRedChangeRecordPage"; // groupRedPacketRecorder
    public static final String RED_TYPES = "/user/app/home/pool/selectUserPoolChangeCode";      // groupRedPacketChangeType
    public static final String RED_RANK = "/user/app/home/pool/selectPoolRankingList";          // groupRankList
    public static final String RED_CHANGE = "/user/app/home/change/updatePoolAccount";          // groupRedPacketChange(GroupRedPacketChangeParam)
    public static final String CONFIG = "/user/app/home/pool/selectAppPoolShaingConfig";        // groupIndexConfig: the change's minimum and fee (GroupConfigEntity)
    public static final String FLOW = "/user/app/home/pool/selectSendDataById";                 // groupGoodsFlowMsg(SingParmWithId): an order's delivery steps
    public static final String HOME_SHOW = "/user/app/open/pool/selectAPPHomeShowPoolSharing"; // the mall's appGroupList2(GroupListParam): group goods on the mall tab
    /** The red-packet change codes: a group not won pays its red packet in; a change to balance pays it out. */
    public static final String CODE_NOT_WON = "1";
    public static final String CODE_TO_BALANCE = "2";

    /** The group store: categories, goods (by id), banners, the newest notice, and who joined which goods. */
    public static final class Store {
        public final JsonArray cats = new JsonArray();
        public final Map<Long, JsonObject> goods = new LinkedHashMap<>();
        public final JsonArray banners = new JsonArray();
        public JsonObject newPoint;
        /** The group settings (GroupConfigEntity): minMoney (fen) the least a change takes, fee its percentage. */
        public final JsonObject config = new JsonObject();
        /** goods id to the user ids that joined it, in order. */
        public final Map<Long, List<String>> joins = new LinkedHashMap<>();
        /** order id to the order (GroupOrderEntity's fields). */
        public final Map<String, JsonObject> orders = new LinkedHashMap<>();
        private long nextOrderId = 1;
        /** userId to the goods ids the user collected. */
        public final Map<String, List<Long>> collects = new LinkedHashMap<>();
        /** userId to the user's group red-packet account, in fen. */
        public final Map<String, Long> redAccounts = new LinkedHashMap<>();
        /** userId to the changes of the user's red-packet account (GroupRedPacketEntity), newest first. */
        public final Map<String, List<JsonObject>> redRecords = new LinkedHashMap<>();
        /** The draw of winners, seeded so that the same steps give the same groups. */
        private final java.util.Random draw = new java.util.Random(1);
        /** The accounts (mine store) where the user's info shows the red-packet account as poolAccount. */
        private final State state;

        Store(State state) {
            this.state = state;
            String[] catNames = {"家居日用", "数码电器", "美食生鲜"};
            for (int i = 0; i < catNames.length; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("id", i + 1);
                c.addProperty("typeName", catNames[i]);
                c.addProperty("cateStr", catNames[i]);
                cats.add(c);
            }
            // name, category, group price, original price, red packet of a group not won (fen), group size, winners, special
            Object[][] catalogue = {
                    {"电饭煲", 1, 1990, 3990, 200, 3, 1, true},
                    {"保温杯", 1, 990, 2590, 100, 5, 1, false},
                    {"蓝牙耳机", 2, 4990, 9990, 300, 3, 1, true},
                    {"护眼台灯", 2, 2990, 5990, 200, 5, 2, false},
                    {"坚果礼盒", 3, 3990, 6990, 200, 3, 1, true},
                    {"东北大米", 3, 1590, 2990, 100, 5, 2, false},
                    // a one-fen group: what a new user's first exchange of cat coins (0.01) pays
                    {"鲜鸡蛋", 3, 1, 1290, 10, 2, 1, false},
                    // a one-fen cash coupon (type "2") whose group two others joined: the joiner fills it, and a
                    // lost draw's red packet (1.00) reaches the change's minimum
                    {"超市代金券", 1, 1, 1000, 100, 3, 1, false}};
            for (int i = 0; i < catalogue.length; i++) {
                Object[] row = catalogue[i];
                long id = i + 1;
                JsonObject g = new JsonObject();
                g.addProperty("id", id);
                g.addProperty("poolSn", "PT" + (100000 + id));
                g.addProperty("poolName", (String) row[0]);
                g.addProperty("goodsTypeId", String.valueOf(row[1]));
                g.addProperty("goodsTypeName", catNames[(Integer) row[1] - 1]);
                g.addProperty("buyMoney", String.valueOf(row[2]));
                g.addProperty("price", String.valueOf(row[3]));
                g.addProperty("redMoney", String.valueOf(row[4]));
                g.addProperty("total", (Integer) row[5]);
                g.addProperty("win", (Integer) row[6]);
                g.addProperty("status", 1);
                g.addProperty("isCoupon", "1");
                g.addProperty("noWinIsCoupon", "1");
                g.addProperty("nowIssue", 1);
                g.addProperty("endTimes", 10);
                g.addProperty("bannerImgs", BackendStandIn.pictureKeys("pool/" + id + "-1.jpg,pool/" + id + "-2.jpg"));
                g.addProperty("detailImgs", BackendStandIn.pictureKeys("pool/" + id + "-detail.jpg"));
                g.addProperty("ruleRemark", "<p>" + row[5] + "人成团，" + row[6] + "人拼中得商品；未拼中的退全款，并各得"
                        + String.format(java.util.Locale.ROOT, "%.2f", (Integer) row[4] / 100.0) + "元红包。</p>");
                g.addProperty("createTime", State.now());
                g.addProperty("beginTime", State.now());
                g.addProperty("special", (Boolean) row[7]);
                goods.put(id, g);
            }
            // the first goods has two joiners already: one more fills its group; so has the cash coupon
            joins.put(1L, new ArrayList<>(java.util.Arrays.asList("90001", "90002")));
            joins.put(8L, new ArrayList<>(java.util.Arrays.asList("90003", "90004")));
            JsonObject coupon = goods.get(8L);
            coupon.addProperty("isCoupon", "2");
            coupon.addProperty("couponTaskId", 9001);
            JsonObject task = new JsonObject();
            task.addProperty("id", "9001");
            task.addProperty("couponName", "超市代金券");
            task.addProperty("couponMoney", "1000");
            task.addProperty("useCondition", "5000");
            task.addProperty("taskDesc", "满50元减10元，本店全部商品可用");
            JsonArray scope = new JsonArray();
            JsonObject shop = new JsonObject();
            shop.addProperty("name", "美食生鲜");
            scope.add(shop);
            task.add("scopeList", scope);
            MineIncomeEndpoints.Store tasks = MineIncomeEndpoints.store(state);
            synchronized (tasks) {
                tasks.couponTasks.put("9001", task);
            }
            banners.add(banner("pool/banner-1.jpg", 1, "PT100003", "蓝牙耳机拼团"));
            banners.add(banner("pool/banner-2.jpg", 2, "2", "红包排行榜"));
            newPoint = new JsonObject();
            newPoint.addProperty("title", "拼团规则");
            newPoint.addProperty("content", "<p>选择拼团商品并支付参团，人满成团后随机抽出拼中的用户。</p>"
                    + "<p>拼中的用户得商品；未拼中的退全款，并得到拼团红包，红包可转入余额。</p>");
            newPoint.addProperty("titleType", "0");
            newPoint.addProperty("status", 1);
            newPoint.addProperty("createTime", State.now());
            config.addProperty("minMoney", "100");
            config.addProperty("fee", "100");
        }

        /** GroupBannerEntity: type 1 opens the goods of the poolSn in url, 2 an in-app page (url "2" the red-packet rank). */
        private static JsonObject banner(String img, int type, String url, String remark) {
            JsonObject b = new JsonObject();
            b.addProperty("img", BackendStandIn.pictureKeys(img));
            b.addProperty("type", type);
            b.addProperty("url", url);
            b.addProperty("remark", remark);
            b.addProperty("weight", 1);
            return b;
        }
    }

    private GroupEndpoints() {
    }

    public static Store store(State state) {
        return state.part("group", () -> new Store(state));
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
        routes.add(DETAIL_BY_ID, (call, state) -> detail(call, state, g -> String.valueOf(g.get("id").getAsLong()).equals(call.str("id", ""))));
        routes.add(DETAIL_BY_SN, (call, state) -> detail(call, state, g -> call.str("poolSn", "").equals(str(g, "poolSn"))));
        routes.add(ORDER_PAGE, GroupEndpoints::orderPage);
        routes.add(ORDER_PAY, GroupEndpoints::payOrder);
        routes.add(ORDER_RECEIVE, GroupEndpoints::receiveOrder);
        routes.add(ORDER_TOTALS, GroupEndpoints::orderTotals);
        routes.add(COLLECT, (call, state) -> collect(call, state, true));
        routes.add(UNCOLLECT, (call, state) -> collect(call, state, false));
        routes.add(COLLECT_PAGE, (call, state) -> {
            Store s = store(state);
            List<Long> mine;
            synchronized (s) {
                mine = new ArrayList<>(s.collects.getOrDefault(call.userId(), new ArrayList<>()));
            }
            return Reply.ok(page(state, call, g -> mine.contains(g.get("id").getAsLong())));
        });
        routes.add(RED_RECORDS, GroupEndpoints::redRecords);
        routes.add(RED_TYPES, (call, state) -> {
            JsonArray types = new JsonArray();
            types.add(redType(CODE_NOT_WON, "拼团未中红包"));
            types.add(redType(CODE_TO_BALANCE, "转入余额"));
            return Reply.ok(types);
        });
        routes.add(RED_CHANGE, GroupEndpoints::redChange);
        routes.add(CONFIG, (call, state) -> {
            synchronized (store(state)) {
                return Reply.ok(store(state).config.deepCopy());
            }
        });
        routes.add(RED_RANK, GroupEndpoints::redRank);
        // The delivery steps (GoodsFlowEntity) kept on one of the user's own orders; none until it is sent.
        routes.add(FLOW, (call, state) -> {
            Store s = store(state);
            synchronized (s) {
                JsonObject order = s.orders.get(call.str("id", ""));
                if (order == null || !order.get("userId").getAsString().equals(call.userId())) return Reply.fail(Reply.BAD_REQUEST, "订单不存在");
                return Reply.ok(order.has("flow") ? order.get("flow").deepCopy() : new JsonArray());
            }
        });
        // The mall tab shows the first group goods still open, as a plain list.
        routes.add(HOME_SHOW, (call, state) -> {
            JsonObject page = page(state, call, g -> !g.has("status") || g.get("status").getAsInt() != 3);
            return Reply.ok(page.get("list"));
        });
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
            order.addProperty("orderSn", poolSn + "-" + order.get("id").getAsString());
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
            if (expressId != null) {
                order.addProperty("expressId", expressId);
                // the delivery address picked (the mine store's address of that id) goes with the order
                MineEndpoints.Store mine = MineEndpoints.store(state);
                synchronized (mine) {
                    for (com.google.gson.JsonElement a : mine.addresses.getOrDefault(call.userId(), new JsonArray())) {
                        if (!expressId.equals(str(a.getAsJsonObject(), "id"))) continue;
                        for (String f : new String[]{"name", "mobile", "province", "city", "county", "address"}) {
                            if (a.getAsJsonObject().has(f)) order.add(f, a.getAsJsonObject().get(f));
                        }
                    }
                }
            }
            order.addProperty("goodsId", goods.get("id").getAsLong());
            order.addProperty("redMoney", str(goods, "redMoney"));
            order.addProperty("bannerImgs", str(goods, "bannerImgs"));
            order.addProperty("buyMoney", str(goods, "buyMoney"));
            order.addProperty("win", goods.has("win") ? goods.get("win").getAsInt() : 1);
            order.addProperty("noWinIsCoupon", str(goods, "noWinIsCoupon"));
            order.addProperty("issueNum", goods.has("nowIssue") ? goods.get("nowIssue").getAsInt() : 1);
            if (call.num("payType", 0) == 3) {
                Reply refused = payByBalance(call, state, goods);
                if (refused != null) return refused;
                s.orders.put(order.get("id").getAsString(), order);
                join(s, order);
            } else {
                s.orders.put(order.get("id").getAsString(), order);
                payParams(order, call.num("payType", 0));
            }
            return Reply.ok(order.deepCopy());
        }
    }

    /**
     * Pays the goods' buyMoney from the user's balance (the mine store's account; fen, as the app reads it):
     * needs the funds password that the user set (enpd; checked by AccountEndpoints).
     * Null when paid, else the refusal.
     */
    private static Reply payByBalance(Call call, State state, JsonObject goods) {
        JsonObject account = MineEndpoints.store(state).of(call.userId());
        Reply passwordRefused = AccountEndpoints.checkPayPassword(call, state);
        if (passwordRefused != null) return passwordRefused;
        synchronized (MineEndpoints.store(state)) {
            long balance = new java.math.BigDecimal(account.get("account").getAsString()).longValue();
            long price = Long.parseLong(str(goods, "buyMoney"));
            if (price > balance) return Reply.fail(Reply.BAD_REQUEST, "余额不足");
            account.addProperty("account", String.valueOf(balance - price));
        }
        return null;
    }

    /** What the app hands to WeChat Pay (payType 1) or Alipay (2) for a waiting order. */
    private static void payParams(JsonObject order, int payType) {
        String payNo = "GP" + order.get("id").getAsString() + System.currentTimeMillis();
        order.addProperty("payNo", payNo);
        if (payType == 1) {
            order.addProperty("appid", "wx-standin");
            order.addProperty("partnerid", "standin");
            order.addProperty("prepayid", payNo);
            order.addProperty("packages", "Sign=WXPay");
            order.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            order.addProperty("sign", Integer.toHexString(payNo.hashCode()));
        } else if (payType == 2) {
            order.addProperty("aliPay", "out_trade_no=" + payNo + "&total_amount=" + order.get("payMoney").getAsString());
        }
    }

    /**
     * A paid order joins its group (拼团中, orderStatus 2). The join that fills the group draws
     * the goods' win count of winners among all who joined: a winner's order waits to be sent
     * (3), the others are not won (5): their price is refunded and the goods' red packet goes into the red-packet account.
     */
    private static void join(Store s, JsonObject order) {
        long goodsId = order.get("goodsId").getAsLong();
        JsonObject goods = s.goods.get(goodsId);
        order.addProperty("orderStatus", 2);
        order.addProperty("orderPayTime", State.now());
        List<String> joined = s.joins.computeIfAbsent(goodsId, id -> new ArrayList<>());
        joined.add(order.get("userId").getAsString());
        int total = goods.has("total") ? goods.get("total").getAsInt() : 0;
        if (total <= 0 || joined.size() < total) return;
        List<JsonObject> group = new ArrayList<>();
        for (JsonObject o : s.orders.values()) {
            if (o.get("goodsId").getAsLong() == goodsId && o.get("orderStatus").getAsInt() == 2) group.add(o);
        }
        // the joiners with no order here (the catalogue's own) are drawn too: null places
        while (group.size() < joined.size()) group.add(null);
        java.util.Collections.shuffle(group, s.draw);
        int win = goods.has("win") ? goods.get("win").getAsInt() : 1;
        for (int i = 0; i < group.size(); i++) {
            JsonObject o = group.get(i);
            if (o == null) continue;
            if (i < win) {
                o.addProperty("orderStatus", 3);
                o.addProperty("win", 1);
            } else {
                o.addProperty("orderStatus", 5);
                // not won: the full price goes back to the balance it was paid from
                credit(s.state, o.get("userId").getAsString(), Long.parseLong(o.get("payMoney").getAsString()));
                long red = o.has("redMoney") && !o.get("redMoney").isJsonNull() ? Long.parseLong(o.get("redMoney").getAsString()) : 0;
                redChange(s, o.get("userId").getAsString(), red, CODE_NOT_WON, "拼团未中红包", o.get("id").getAsString());
            }
        }
    }

    /** Adds money (fen; negative pays out) to the user's red-packet account with a record. */
    public static void redChange(Store s, String userId, long money, String code, String desc, String orderId) {
        long before = s.redAccounts.getOrDefault(userId, 0L);
        s.redAccounts.put(userId, before + money);
        MineEndpoints.store(s.state).of(userId).addProperty("poolAccount", String.valueOf(before + money));
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("beforeAccount", String.valueOf(before));
        r.addProperty("afterAccount", String.valueOf(before + money));
        r.addProperty("changeMoney", String.valueOf(Math.abs(money)));
        r.addProperty("changeType", money >= 0 ? 1 : 2);
        r.addProperty("poolChangeCode", code);
        r.addProperty("code", code);
        r.addProperty("desc", desc);
        r.addProperty("createTime", State.now());
        if (orderId != null) r.addProperty("orderId", orderId);
        s.redRecords.computeIfAbsent(userId, id -> new ArrayList<>()).add(0, r);
    }

    private static JsonObject redType(String code, String desc) {
        JsonObject t = new JsonObject();
        t.addProperty("code", code);
        t.addProperty("desc", desc);
        return t;
    }

    /** The goods that passes the filter, with its joins, and whether the caller collected it. */
    private static Reply detail(Call call, State state, Filter filter) {
        Store s = store(state);
        synchronized (s) {
            for (JsonObject g : s.goods.values()) {
                if (!filter.keep(g)) continue;
                JsonObject out = withJoins(s, g);
                out.addProperty("isCollect", s.collects.getOrDefault(call.userId(), new ArrayList<>()).contains(g.get("id").getAsLong()) ? 1 : 0);
                return Reply.ok(out);
            }
        }
        return Reply.fail(Reply.BAD_REQUEST, "拼团商品不存在");
    }

    /** The user's orders, newest first; orderStatus 0 (or none) is all of them; teamState 1 only those drawn (3, 4, 6). */
    private static Reply orderPage(Call call, State state) {
        Store s = store(state);
        int status = call.num("orderStatus", 0);
        boolean drawn = call.num("teamState", 0) == 1;
        int pageIndex = Math.max(1, call.num("pageIndex", 1));
        int pageSize = Math.max(1, call.num("pageSize", 10));
        List<JsonObject> mine = new ArrayList<>();
        synchronized (s) {
            for (JsonObject o : s.orders.values()) {
                int st = o.get("orderStatus").getAsInt();
                if (o.get("userId").getAsString().equals(call.userId()) && (status == 0 || st == status)
                        && (!drawn || st == 3 || st == 4 || st == 6)) {
                    mine.add(0, o.deepCopy());
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(mine.size(), pageIndex * pageSize); i++) list.add(mine.get(i));
        JsonObject page = new JsonObject();
        page.add("list", list);
        return Reply.ok(page);
    }

    /** Pays a waiting order of the user's own; by balance (payType 3) it joins at once. */
    private static Reply payOrder(Call call, State state) {
        Store s = store(state);
        synchronized (s) {
            JsonObject order = s.orders.get(call.str("id", ""));
            if (order == null || !order.get("userId").getAsString().equals(call.userId())) return Reply.fail(Reply.BAD_REQUEST, "订单不存在");
            if (order.get("orderStatus").getAsInt() != 1) return Reply.fail(Reply.BAD_REQUEST, "订单状态有误");
            int payType = call.num("payType", 0);
            order.addProperty("payType", payType);
            if (payType == 3) {
                Reply refused = payByBalance(call, state, s.goods.get(order.get("goodsId").getAsLong()));
                if (refused != null) return refused;
                join(s, order);
            } else {
                payParams(order, payType);
            }
            return Reply.ok(order.deepCopy());
        }
    }

    /** The user confirms a sent order (待收货, 4) arrived: it is done (6). */
    private static Reply receiveOrder(Call call, State state) {
        Store s = store(state);
        synchronized (s) {
            JsonObject order = s.orders.get(call.str("id", ""));
            if (order == null || !order.get("userId").getAsString().equals(call.userId())) return Reply.fail(Reply.BAD_REQUEST, "订单不存在");
            if (order.get("orderStatus").getAsInt() != 4) return Reply.fail(Reply.BAD_REQUEST, "订单未发货");
            order.addProperty("orderStatus", 6);
            return Reply.ok(null);
        }
    }

    /** The user's orders counted: waiting to pay, waiting for the group, grouped. */
    private static Reply orderTotals(Call call, State state) {
        Store s = store(state);
        int noPay = 0, spelling = 0, spelled = 0;
        synchronized (s) {
            for (JsonObject o : s.orders.values()) {
                if (!o.get("userId").getAsString().equals(call.userId())) continue;
                int st = o.get("orderStatus").getAsInt();
                if (st == 1) noPay++;
                else if (st == 2) spelling++;
                else if (st == 3 || st == 4 || st == 5 || st == 6) spelled++;
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("noPayNum", noPay);
        t.addProperty("theSpellNum", spelling);
        t.addProperty("noSpellNum", spelled);
        t.addProperty("num", noPay + spelling + spelled);
        return Reply.ok(t);
    }

    private static Reply collect(Call call, State state, boolean add) {
        Store s = store(state);
        long id;
        try {
            id = Long.parseLong(call.str("poolId", "").trim());
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.BAD_REQUEST, "拼团商品不存在");
        }
        synchronized (s) {
            if (!s.goods.containsKey(id)) return Reply.fail(Reply.BAD_REQUEST, "拼团商品不存在");
            List<Long> mine = s.collects.computeIfAbsent(call.userId(), u -> new ArrayList<>());
            mine.remove(id);
            if (add) mine.add(0, id);
            return Reply.ok(null);
        }
    }

    /** The user's red-packet records of one change code (none: all) in a time range, with the totals in and out. */
    private static Reply redRecords(Call call, State state) {
        Store s = store(state);
        String code = call.str("poolChangeCode", null);
        String begin = call.str("createTimeBegin", null);
        String end = call.str("createTimeEnd", null);
        long in = 0, out = 0;
        JsonArray list = new JsonArray();
        synchronized (s) {
            for (JsonObject r : s.redRecords.getOrDefault(call.userId(), new ArrayList<>())) {
                String time = r.get("createTime").getAsString();
                if (code != null && !code.equals(r.get("poolChangeCode").getAsString())) continue;
                if (begin != null && time.compareTo(begin) < 0) continue;
                if (end != null && time.compareTo(end) >= 0) continue;
                list.add(r.deepCopy());
                if (r.get("changeType").getAsInt() == 1) in += r.get("changeMoney").getAsLong();
                else out += r.get("changeMoney").getAsLong();
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("in", String.valueOf(in));
        res.addProperty("out", String.valueOf(out));
        res.add("list", list);
        return Reply.ok(res);
    }

    /** Moves poolAccount (fen) from the red-packet account to the balance; never more than held. */
    private static Reply redChange(Call call, State state) {
        Store s = store(state);
        long money;
        try {
            money = Long.parseLong(call.str("poolAccount", "").trim());
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.BAD_REQUEST, "请输入转出金额");
        }
        synchronized (s) {
            long held = s.redAccounts.getOrDefault(call.userId(), 0L);
            if (money <= 0) return Reply.fail(Reply.BAD_REQUEST, "请输入转出金额");
            if (s.config.has("minMoney") && money < Long.parseLong(s.config.get("minMoney").getAsString())) {
                return Reply.fail(Reply.BAD_REQUEST, "低于最低兑换金额");
            }
            if (money > held) return Reply.fail(Reply.BAD_REQUEST, "红包余额不足");
            redChange(s, call.userId(), -money, CODE_TO_BALANCE, "转入余额", null);
            // the fee: fee/100 percent of the change, rounded up to the fen
            long feeRate = s.config.has("fee") ? Long.parseLong(s.config.get("fee").getAsString()) : 0;
            money -= (money * feeRate + 9999) / 10000;
        }
        credit(state, call.userId(), money);
        return Reply.ok(null);
    }

    /** Adds fen to the user's balance (UserInfo.account, in fen as the app reads it). */
    private static void credit(State state, String userId, long fen) {
        JsonObject account = MineEndpoints.store(state).of(userId);
        synchronized (MineEndpoints.store(state)) {
            account.addProperty("account", String.valueOf(new java.math.BigDecimal(account.get("account").getAsString()).longValue() + fen));
        }
    }

    /** The users by red packets taken in, most first, and the caller's own total and rank. */
    private static Reply redRank(Call call, State state) {
        Store s = store(state);
        Map<String, Long> totals = new LinkedHashMap<>();
        synchronized (s) {
            for (Map.Entry<String, List<JsonObject>> e : s.redRecords.entrySet()) {
                long sum = 0;
                for (JsonObject r : e.getValue()) if (r.get("changeType").getAsInt() == 1) sum += r.get("changeMoney").getAsLong();
                if (sum > 0) totals.put(e.getKey(), sum);
            }
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(totals.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        int rank = 0;
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject u = state.user(ranked.get(i).getKey());
            JsonObject row = new JsonObject();
            row.addProperty("id", ranked.get(i).getKey());
            row.addProperty("userName", u == null ? "" : u.get("nickName").getAsString());
            row.addProperty("totalMoney", String.valueOf(ranked.get(i).getValue()));
            list.add(row);
            if (ranked.get(i).getKey().equals(call.userId())) rank = i + 1;
        }
        JsonObject res = new JsonObject();
        res.add("list", list);
        res.addProperty("money", String.valueOf(totals.getOrDefault(call.userId(), 0L)));
        res.addProperty("rank", rank);
        return Reply.ok(res);
    }

    /** One of the user's own orders; another user's order is not found. */
    private static Reply orderDetail(Call call, State state) {
        Store s = store(state);
        synchronized (s) {
            JsonObject order = s.orders.get(call.str("id", ""));
            if (order == null || !str(order, "userId").equals(call.userId())) {
                return Reply.fail(Reply.BAD_REQUEST, "订单不存在");
            }
            // as the user sees it: who joined the group, and the server's clock for the time left to pay
            JsonObject out = order.deepCopy();
            out.add("iconList", withJoins(s, s.goods.get(order.get("goodsId").getAsLong())).get("iconList"));
            out.addProperty("serviceTime", State.now());
            return Reply.ok(out);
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
            JsonObject user = s.state.user(userId);
            if (user != null && user.has("icon")) icon.add("icon", user.get("icon"));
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
