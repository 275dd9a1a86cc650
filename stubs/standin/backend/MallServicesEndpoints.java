/*
 * Part of the stand-in for the app's commerce backend: the mall's cash coupon trade
 * (com.app.mall.http.MallApiService, /user/app/home/couponTask/...). Each user's own coupons are
 * FrameworkEndpoints' store (userId to UserCopItemEntity's fields); a coupon put on sale leaves
 * them and becomes a sale record (CashCopListItem's fields, its coupon under couponTask); a bought
 * record's coupon joins the buyer's coupons. A user's balance is MineEndpoints' "account" of the user
 * (fen). Paying by balance takes the funds password (AccountEndpoints.checkPayPassword) and settles the order at once; an order to be paid by WeChat Pay or Alipay
 * stays unpaid (status 1) until paid(...) is called for it, as the pay service's notice would.
 * Prices are in fen (the sell page asks its price in yuan). The free charge (0-yuan goods through a Taobao gift): the gifts on offer
 * (MallTaoGiftEntity's fields), each user's free charges left ("qualification", set by a test as
 * the invitations that earn them would: a user starts with welcomeCharges and one per fan invited) and what each user took. The ten-billion subsidy: one
 * activity (TenBillionActivityEntity's fields) with its goods by category (TenBillionListEntity's
 * fields); each user who asks gets a subsidy red packet once (the activity's redMoney, fen), which
 * buying a subsidised goods draws down by the goods' subsidy.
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
    public static final String GIFTS = "/user/app/open/tao/selectTaoGiftGoodsList";                         // appTaoGoodsList
    public static final String GIFT_TAKEN = "/user/app/home/tao/selectAppGoodsGetRecordListPage";            // appTaoGoodsListPurchaseList(RequestListParm)
    public static final String TAKE_GIFT = "/user/app/home/tao/rushToPurchase";                               // appTaoGoodsListPurchase(MallTaoGiftParam)
    public static final String GIFT_RULES = "/user/app/open/tao/selectAppTaoGiftConfig";                      // appTaoGiftConfig
    public static final String GIFT_COUNTDOWN = "/user/app/open/tao/selectUserCountDownInPastTime";           // appTaoGiftPassTime
    public static final String SUBSIDY_ACTIVITY = "/user/app/home/subsidy/selectAPPSubsidyActivity";            // getTenBillionGoodsActivity(TenBillionActivityRequest)
    public static final String SUBSIDY_RED = "/user/app/home/subsidy/insertSubsidyActivityRedPack";           // getTenBillionGoodsActivityRed(TenBillionActivityRedRequest)
    public static final String SUBSIDY_RED_SEEN = "/user/app/home/subsidy/updateSubsidyActivityRedPackPop";   // getTenBillionGoodsActivityRedReSet
    public static final String SUBSIDY_CATES = "/user/app/open/subsidy/selectSubsidyGoodsClassifyList";       // getTenBillionGoodsCateList
    public static final String SUBSIDY_GOODS = "/user/app/open/subsidy/selectAPPSubsidyGoodsListPage";       // getTenBillionGoodsList(TenBillionRequest)
    public static final String SUBSIDY_BUY = "/user/app/home/subsidy/getSubsidyUrl";                          // getTenBillionGoodsSubsidyUrl(TenBillionSubSidyRedRequest)
    public static final String SUBSIDY_HISTORY = "/user/app/home/subsidy/selectAPPSubsidyActivityGetRecordListPage"; // getTenBillionGoodsActivityHis
    public static final String SHORT_LINK = "/user/app/home/parameter/changeShortUrl";                        // getPinActRules(ChangeShortLinkParam)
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
        /** gift id to the gift: id, goodsTitle, img, giftNum (how many), getNum (taken), status (0 off), sendStatus (2 not yet), sendUrl, packMoney, discountPrice, originalPrice */
        public final Map<String, JsonObject> gifts = new LinkedHashMap<>();
        /** the subsidy activity: id, title, startTime, endTime (yyyy-MM-dd HH:mm), status (1 on, 2 not yet, 4 over), subsidyType, redMoney (fen a user gets) */
        public final JsonObject subsidy = new JsonObject();
        /** the subsidised goods, each a goods of the mall's catalogue (goodsId, its title, picture and original price; goodsInfo's coupon is sent from it): id, cid, goodsName, goodsImg, price, originPrice, commission, money (the subsidy, fen), goodsInfo, platform */
        public final java.util.List<JsonObject> subsidyGoods = new java.util.ArrayList<>();
        /** userId to the user's red packet: id, redMoney (fen left), isPop (1 once seen) */
        public final Map<String, JsonObject> redPacks = new java.util.HashMap<>();
        /** userId to the subsidised goods the user bought, oldest first */
        public final Map<String, JsonArray> subsidyBought = new java.util.HashMap<>();
        /** userId to the free charges the user has left; a user starts with welcomeCharges and one per fan invited */
        public final Map<String, Integer> qualification = new java.util.HashMap<>();
        public int welcomeCharges = 1;
        /** userId to the gifts the user took, oldest first */
        public final Map<String, JsonArray> taken = new java.util.HashMap<>();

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
            java.time.format.DateTimeFormatter minute = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
            subsidy.addProperty("id", 1);
            subsidy.addProperty("title", "Ten-billion subsidy");
            subsidy.addProperty("startTime", java.time.LocalDateTime.now().minusDays(1).format(minute));
            subsidy.addProperty("endTime", java.time.LocalDateTime.now().plusDays(7).format(minute));
            subsidy.addProperty("status", 1);
            subsidy.addProperty("subsidyType", 2);
            subsidy.addProperty("redMoney", "2000");
            subsidy.addProperty("taskDesc", "Each user gets one subsidy red packet for the activity's goods.");
            subsidyGoods("801", "1", "1000", "Rice cooker", "2000", "1500");
            subsidyGoods("802", "1", "1001", "Tea set", "7300", "800");
            subsidyGoods("803", "2", "1008", "Slippers", "5600", "5000");
            gift("301", "Bamboo toothbrushes, 4 pack", 2, "990");
            gift("302", "Cotton socks, 3 pairs", 1, "1590");
            // the coupons on offer in the trade centre, put on sale by the platform itself (seller "0")
            onSale("淘宝商品券 满50减10", 1, "TAOBAO", "1000", "5000", "800");
            onSale("京东店铺券 满100减20", 2, "JD", "2000", "10000", "1500");
            onSale("拼多多通用券 无门槛5元", 3, "PDD", "500", "0", "400");
        }

        private void onSale(String title, int scope, String platform, String money, String condition, String price) {
            String id = newId();
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", Long.parseLong(id) + 100000);
            coupon.addProperty("couponTaskId", Long.parseLong(id) + 200000);
            coupon.addProperty("name", title);
            coupon.addProperty("couponMoney", money);
            coupon.addProperty("useCondition", condition);
            coupon.addProperty("useScopeType", scope);
            coupon.addProperty("platform", platform);
            coupon.addProperty("useBeginTime", java.time.LocalDate.now().toString());
            coupon.addProperty("useEndTime", java.time.LocalDate.now().plusMonths(3).toString());
            JsonObject record = new JsonObject();
            record.addProperty("id", Long.parseLong(id));
            record.addProperty("title", title);
            record.addProperty("saleMoney", price);
            record.addProperty("couponMoney", money);
            record.addProperty("couponName", title);
            record.addProperty("platform", platform);
            record.addProperty("useScopeType", scope);
            record.addProperty("couponUserId", coupon.get("id").getAsLong());
            record.addProperty("couponTaskId", coupon.get("couponTaskId").getAsLong());
            record.addProperty("saleUserId", "0");
            record.addProperty("saleUserNick", "官方");
            record.addProperty("status", 1);
            record.addProperty("createTime", State.now());
            record.add("couponTask", coupon);
            saleRecords.put(id, record);
        }

        private void subsidyGoods(String id, String cid, String goodsId, String name, String price, String subsidyFen) {
            JsonObject g = new JsonObject();
            g.addProperty("id", Long.parseLong(id));
            g.addProperty("cid", cid);
            g.addProperty("goodsId", goodsId);
            g.addProperty("goodsName", name);
            g.addProperty("title", name);
            g.addProperty("goodsImg", BackendStandIn.picture("goods/" + goodsId + ".png"));
            g.addProperty("price", price);
            g.addProperty("originPrice", price);
            g.addProperty("commission", "0");
            g.addProperty("money", subsidyFen);
            g.addProperty("platform", 1);
            g.addProperty("status", 1);
            g.addProperty("sendUrl", "https://uland.taobao.example.com/subsidy?id=" + id);
            JsonObject info = new JsonObject();
            info.addProperty("dailySales", "12");
            g.addProperty("goodsInfo", info.toString());
            subsidyGoods.add(g);
        }

        private void gift(String id, String title, int count, String price) {
            JsonObject g = new JsonObject();
            g.addProperty("id", id);
            g.addProperty("goodsId", "6" + id);
            g.addProperty("goodsTitle", title);
            g.addProperty("img", BackendStandIn.picture("gift" + id + ".png"));
            g.addProperty("giftNum", count);
            g.addProperty("getNum", 0);
            g.addProperty("status", 1);
            g.addProperty("sendStatus", 1);
            g.addProperty("originalPrice", price);
            g.addProperty("discountPrice", "0");
            g.addProperty("packMoney", price);
            g.addProperty("sendUrl", "https://uland.taobao.example.com/gift?id=" + id);
            gifts.put(id, g);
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
        routes.add(SHORT_LINK, (call, state) -> Reply.ok(new com.google.gson.JsonPrimitive(call.str("url", call.str("longUrl", "")))));
        routes.add(SUBSIDY_ACTIVITY, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            synchronized (store) {
                if (!str(store.subsidy, "id", "").equals(call.str("id", str(store.subsidy, "id", "")))) return Reply.fail("3200017", "活动已删除");
                JsonObject a = store.subsidy.deepCopy();
                JsonObject red = store.redPacks.get(call.userId());
                a.addProperty("qualified", 1);
                a.addProperty("money", money(red == null ? 0 : fen(str(red, "redMoney", "0"))));
                if (red != null) a.add("redPack", red.deepCopy());
                return Reply.ok(a);
            }
        });
        routes.add(SUBSIDY_RED, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            synchronized (store) {
                if (store.subsidy.get("status").getAsInt() != 1) return Reply.fail(Reply.BAD_REQUEST, "活动未在进行中");
                JsonObject red = store.redPacks.get(call.userId());
                if (red == null) {
                    red = new JsonObject();
                    red.addProperty("id", Long.parseLong(store.newId()));
                    red.addProperty("redMoney", str(store.subsidy, "redMoney", "0"));
                    red.addProperty("isPop", 0);
                    red.addProperty("subsidyActivityId", str(store.subsidy, "id", ""));
                    red.addProperty("endTime", str(store.subsidy, "endTime", ""));
                    red.addProperty("subsidyType", store.subsidy.get("subsidyType").getAsInt());
                    store.redPacks.put(call.userId(), red);
                }
                return Reply.ok(red.deepCopy());
            }
        });
        routes.add(SUBSIDY_RED_SEEN, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            synchronized (store) {
                JsonObject red = store.redPacks.get(call.userId());
                if (red != null && str(red, "id", "").equals(call.str("id", ""))) red.addProperty("isPop", 1);
            }
            return Reply.ok(null);
        });
        routes.add(SUBSIDY_CATES, (call, state) -> {
            JsonArray cates = new JsonArray();
            String[][] names = {{"1", "Kitchen"}, {"2", "Clothes"}};
            for (String[] n : names) {
                JsonObject c = new JsonObject();
                c.addProperty("cid", n[0]);
                c.addProperty("showTitle", n[1]);
                cates.add(c);
            }
            return Reply.ok(cates);
        });
        routes.add(SUBSIDY_GOODS, (call, state) -> {
            Store store = store(state);
            String cid = call.str("cId", "");
            String name = call.str("goodsName", "").toLowerCase(java.util.Locale.ROOT);
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            synchronized (store) {
                for (JsonObject g : store.subsidyGoods) {
                    if (!cid.isEmpty() && !str(g, "cid", "").equals(cid)) continue;
                    if (!name.isEmpty() && !str(g, "goodsName", "").toLowerCase(java.util.Locale.ROOT).contains(name)) continue;
                    list.add(withCoupon(state, g.deepCopy()));
                }
            }
            return page(call, list);
        });
        routes.add(SUBSIDY_BUY, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            synchronized (store) {
                JsonObject goods = null;
                for (JsonObject g : store.subsidyGoods) if (str(g, "id", "").equals(call.str("subsidyGoodsId", ""))) goods = g;
                if (goods == null) return Reply.fail(Reply.NOT_FOUND, "商品不存在");
                JsonObject red = store.redPacks.get(call.userId());
                long left = red == null ? 0 : fen(str(red, "redMoney", "0"));
                long subsidy = fen(str(goods, "money", "0"));
                if (left < subsidy) return Reply.fail(Reply.BAD_REQUEST, "补贴红包余额不足");
                red.addProperty("redMoney", String.valueOf(left - subsidy));
                JsonObject record = withCoupon(state, goods.deepCopy());
                record.addProperty("createTime", State.now());
                record.addProperty("activityId", str(store.subsidy, "id", ""));
                store.subsidyBought.computeIfAbsent(call.userId(), k -> new JsonArray()).add(record);
                return Reply.ok(new com.google.gson.JsonPrimitive(str(goods, "sendUrl", "")));
            }
        });
        routes.add(SUBSIDY_HISTORY, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            synchronized (store) {
                for (JsonElement e : store.subsidyBought.getOrDefault(call.userId(), new JsonArray())) list.add(e.getAsJsonObject().deepCopy());
            }
            java.util.Collections.reverse(list);
            return page(call, list);
        });
        routes.add(GIFT_RULES, (call, state) -> {
            JsonObject rules = new JsonObject();
            rules.addProperty("status", 1);
            rules.addProperty("taskDesc", "Each free charge you hold takes one gift; a gift is taken once per user.");
            return Reply.ok(rules);
        });
        routes.add(GIFT_COUNTDOWN, (call, state) -> Reply.ok(null));
        routes.add(GIFTS, (call, state) -> {
            Store store = store(state);
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject g : store.gifts.values()) list.add(g.deepCopy());
                data.addProperty("qualification", call.user == null ? 0 : charges(state, store, call.userId()));
            }
            data.add("goodsList", list);
            return Reply.ok(data);
        });
        routes.add(GIFT_TAKEN, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            int left;
            synchronized (store) {
                for (JsonElement e : store.taken.getOrDefault(call.userId(), new JsonArray())) list.add(e.getAsJsonObject().deepCopy());
                left = charges(state, store, call.userId());
            }
            java.util.Collections.reverse(list);
            Reply reply = page(call, list);
            reply.body.getAsJsonObject("data").addProperty("qualification", left);
            return reply;
        });
        routes.add(TAKE_GIFT, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            synchronized (store) {
                JsonObject g = store.gifts.get(call.str("id", ""));
                if (g == null) return Reply.fail(Reply.NOT_FOUND, "商品不存在");
                if (g.get("status").getAsInt() == 0) return Reply.fail("2500006", "该商品已停用");
                int left = charges(state, store, call.userId());
                if (left <= 0) return Reply.fail("2500004", "您当前暂无免单资格");
                JsonArray mine = store.taken.computeIfAbsent(call.userId(), k -> new JsonArray());
                for (JsonElement e : mine) {
                    if (str(e.getAsJsonObject(), "id", "").equals(str(g, "id", ""))) return Reply.fail("2500005", "您已领取过该商品，请到领取记录查看");
                }
                if (g.get("getNum").getAsInt() >= g.get("giftNum").getAsInt()) return Reply.fail("2500006", "该商品已抢光");
                store.qualification.put(call.userId(), left - 1);
                g.addProperty("getNum", g.get("getNum").getAsInt() + 1);
                JsonObject record = g.deepCopy();
                record.addProperty("createTime", State.now());
                mine.add(record);
                return Reply.ok(new com.google.gson.JsonPrimitive(str(g, "sendUrl", "")));
            }
        });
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
            long price = yuanToFen(call.str("saleMoney", "0")); // the sell page asks in yuan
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
                    if (!platform.isEmpty() && !java.util.Arrays.asList(platform.split(",")).contains(str(r, "platform", ""))) continue;
                    if (!scope.isEmpty() && !String.valueOf(r.get("useScopeType").getAsInt()).equals(scope)) continue;
                    all.add(r.deepCopy());
                }
            }
            java.util.List<JsonObject> records = new java.util.ArrayList<>();
            for (JsonElement e : all) records.add(e.getAsJsonObject());
            // orderBy 1/2 time put on sale, 3/4 the coupon's amount, 5/6 the price, 7/8 the amount
            // less the price; the even one is the greatest first
            int orderBy = call.num("orderBy", 2);
            java.util.Comparator<JsonObject> by;
            switch ((orderBy + 1) / 2) {
                case 2: by = java.util.Comparator.comparingLong(r -> fen(str(r, "couponMoney", "0"))); break;
                case 3: by = java.util.Comparator.comparingLong(r -> fen(str(r, "saleMoney", "0"))); break;
                case 4: by = java.util.Comparator.comparingLong(r -> fen(str(r, "couponMoney", "0")) - fen(str(r, "saleMoney", "0"))); break;
                default: by = java.util.Comparator.comparingLong(r -> r.get("id").getAsLong());
            }
            records.sort(orderBy % 2 == 0 ? by.reversed() : by);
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
                if (payType == 3 && balance(MineEndpoints.store(state).of(call.userId())) < price) return Reply.fail(Reply.BAD_REQUEST, "余额不足");
                Reply passwordRefused = payType == 3 ? AccountEndpoints.checkPayPassword(call, state) : null;
                if (passwordRefused != null) return passwordRefused;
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
                // A real Alipay app-pay order string is signed: it carries sign and sign_type,
                // with app_id and the order in biz_content, and the Alipay SDK checks these. This
                // stub's string holds only the order id and the price in fen, unsigned, and the
                // order settles only when paid(...) is called.
                if (payType == 2) pay.addProperty("aliPay", "out_trade_no=" + id + "&total_fee=" + price);
                // A WeChat Pay app payment needs appid, partnerid and a sign over the other
                // fields, as well as prepayid, noncestr, package and timestamp. This stub sends no
                // appid, partnerid or sign, and its prepayid is built from the order id rather
                // than issued by WeChat Pay.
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

    /** The free charges the user has left (on first look: the welcome ones and one per fan invited). */
    private static int charges(State state, Store store, String userId) {
        return store.qualification.computeIfAbsent(userId, k -> store.welcomeCharges + MineEndpoints.fans(state, k, 1).size());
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
                JsonObject account = MineEndpoints.store(state).of(buyer);
                account.addProperty("account", String.valueOf(balance(account) - price));
            }
        }
        if (state.user(str(r, "saleUserId", "")) != null) {
            long fee = price * fen(store.config.get(scopeName(r) + "CostRatio").getAsString()) / 10000;
            synchronized (state) {
                JsonObject seller = MineEndpoints.store(state).of(str(r, "saleUserId", ""));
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

    /** A subsidised goods as it is sent: its goodsInfo's couponPrice is the catalogue goods' coupon. */
    private static JsonObject withCoupon(State state, JsonObject g) {
        JsonObject goods = MallGoodsEndpoints.goods(state, str(g, "goodsId", null));
        JsonObject info = com.google.gson.JsonParser.parseString(str(g, "goodsInfo", "{}")).getAsJsonObject();
        info.addProperty("couponPrice", str(goods, "couponPrice", "0"));
        g.addProperty("goodsInfo", info.toString());
        return g;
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

    private static String money(long fen) {
        return java.math.BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    private static long yuanToFen(String amount) {
        try {
            return new java.math.BigDecimal(amount.trim()).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long fen(String amount) {
        try {
            return Math.round(Double.parseDouble(amount.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
