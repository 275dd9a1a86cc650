/*
 * Part of the stand-in for the app's commerce backend: the mine part's collections, footprints and
 * invite sharing (com.app.mine.http.MineApiService, ChatApiService.saveUserCollect).
 * The goods collection is the goods pages' own (MallGoodsEndpoints.collection: what their collect
 * button adds is what the collect page lists and removes); each row gets the catalogue's goods as
 * dataOne and an id ("merchantType:goodsId") that the page sends back to remove it. Chat messages
 * the user collects and the goods the user looked at (a goods detail asked for while signed in)
 * are kept per user in the "mine-collect" store.
 * Order red envelopes: one running activity with its envelopes (RedpacEntity; money in fen,
 * moneyType 100 cash, else cat coins); each order of the user (MineEndpoints' orders) is one chance
 * to open an envelope, and opening one splits its money evenly over its count, paid to the user's
 * balance (cash, with a balance record) or cat coins (with a coin record). Each fan the user
 * invited (AccountEndpoints' inviters) earns a chance of type 3 (邀请粉丝奖励) and each user starts
 * with freeTimes of type 1 (免费赠送次数); those wait until the user takes them (claimed).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MineCollectEndpoints {
    public static final String GOODS_COLLECTS = "/user/app/home/goodsCollect/selectGoodsCollectList";
    public static final String GOODS_COLLECT_DELETE = "/user/app/home/goodsCollect/deleteGoodsCollect";
    public static final String CHAT_COLLECT = "/user/app/home/userCollect/saveUserCollect";
    public static final String CHAT_COLLECTS = "/user/app/home/userCollect/selectUserCollectList";
    public static final String CHAT_COLLECT_DELETE = "/user/app/home/userCollect/deleteUserCollect";
    public static final String FOOTPRINTS = "/user/app/home/goodsFootprint/selectGoodsFootprintList";
    public static final String FOOTPRINT_CLEAR = "/user/app/home/goodsFootprint/deleteGoodsFootprint";
    public static final String SHARE_SETTING = "/user/app/home/pool/selectPoolShareSetting";
    public static final String RED_TASK = "/user/app/home/orderRed/selectOrderRedTask";
    public static final String RED_PACKS = "/user/app/home/orderRed/selectOrderRedPackList";
    public static final String RED_TIMES = "/user/app/home/orderRed/selectOrderRedPackUserTimes";
    public static final String RED_TAKE_TIMES = "/user/app/home/orderRed/receiveOrderRedPackTimes";
    public static final String RED_TIMES_RECORDS = "/user/app/home/orderRed/selectOrderRedPackTimesRecord";
    public static final String RED_TASKS_OF_USER = "/user/app/home/orderRed/selectUserOrderRedTaskList";
    public static final String RED_OPEN = "/user/app/home/orderRed/receiveOrderRedPack";

    public static final class Store {
        /** userId to the chat messages collected, newest first: id, collect (the message's JSON), createTime */
        public final Map<String, JsonArray> chatCollects = new HashMap<>();
        /** userId to the goods looked at, newest first: goodsId, merchantType, date (yyyy-MM-dd), createTime, dataOne */
        public final Map<String, JsonArray> footprints = new HashMap<>();
        /** the invite share settings (InviteShareSettingEntity) */
        public final JsonObject shareSetting = new JsonObject();
        /** the running activity (RedpacEntity: id, taskName, taskBeginTime, taskEndTime, taskDesc) */
        public final JsonObject redTask = new JsonObject();
        /** its envelopes (RedpacEntity): id, content, moneyType, redMoney (fen), redNum, receiveNum, getStatus, sendTime */
        public final JsonArray redPacks = new JsonArray();
        /** the envelopes opened (OrderRedEnlopRecordEntity): id, userId, orderRedPackId, money, moneyType, createTime */
        public final JsonArray redOpened = new JsonArray();
        private long nextId = 1;
        /** the chances of type 1 (免费赠送次数) every user is given */
        public int freeTimes = 1;
        /** userId to the chances the user took, by timesType */
        public final Map<String, Map<Integer, Integer>> claimed = new HashMap<>();

        Store() {
            redTask.addProperty("id", "1");
            redTask.addProperty("orderTaskId", "1");
            redTask.addProperty("taskName", "下单抢红包");
            redTask.addProperty("taskBeginTime", "2020-01-01 00:00:00");
            redTask.addProperty("taskEndTime", "2099-12-31 23:59:59");
            redTask.addProperty("taskDesc", "<p>每下一单得一次抢红包机会。</p>");
            // the list shows the newest first: the cash envelope at the top
            addRedPack("喵币红包", 200, 500, 5);
            addRedPack("现金红包", 100, 1000, 10);
            shareSetting.addProperty("appInviteShareTitle", "邀请你一起省钱");
            shareSetting.addProperty("appInviteShareDescribe", "领券购物再返佣金");
            shareSetting.addProperty("appInviteShareIcon", BackendStandIn.pictureKeys("icon.png"));
            shareSetting.addProperty("appInviteContent", "<p>邀请好友注册，好友下单你得奖励。</p>");
            shareSetting.addProperty("inviteContent", "#会员昵称#邀请你加入，邀请码：#邀请码#，注册下载：#注册下载地址#");
            shareSetting.addProperty("sharePosterBackdrop", BackendStandIn.pictureKeys("poster1.png,poster2.png"));
        }

        /** Adds an envelope to the running activity: money in fen (or coins) split over count; returns it. */
        public synchronized JsonObject addRedPack(String content, int moneyType, int money, int count) {
            JsonObject p = new JsonObject();
            p.addProperty("id", "rp" + nextId++);
            p.addProperty("orderTaskId", redTask.get("id").getAsString());
            p.addProperty("taskName", redTask.get("taskName").getAsString());
            p.addProperty("content", content);
            p.addProperty("moneyType", moneyType);
            p.addProperty("redMoney", money);
            p.addProperty("redNum", count);
            p.addProperty("receiveNum", 0);
            p.addProperty("getStatus", 1);
            p.addProperty("sendTime", State.now());
            redPacks.add(p);
            return p;
        }

        /** The chances the user has left: an order each and those taken, less the envelopes opened. */
        synchronized int times(State state, String userId) {
            int opened = 0;
            for (int i = 0; i < redOpened.size(); i++) {
                if (userId.equals(redOpened.get(i).getAsJsonObject().get("userId").getAsString())) opened++;
            }
            int taken = 0;
            for (int n : claimed.getOrDefault(userId, new HashMap<>()).values()) taken += n;
            return ordersOf(state, userId).size() + taken - opened;
        }

        /** The chances of each type the user earned and has not taken yet. */
        synchronized Map<Integer, Integer> waiting(State state, String userId) {
            Map<Integer, Integer> earned = new java.util.TreeMap<>();
            earned.put(1, freeTimes);
            earned.put(3, MineEndpoints.fans(state, userId, 1).size());
            Map<Integer, Integer> taken = claimed.getOrDefault(userId, new HashMap<>());
            earned.replaceAll((type, n) -> n - taken.getOrDefault(type, 0));
            earned.values().removeIf(n -> n <= 0);
            return earned;
        }

        /** The user takes the waiting chances of the type (-1: of every type). */
        synchronized void take(State state, String userId, int timesType) {
            Map<Integer, Integer> mine = claimed.computeIfAbsent(userId, k -> new HashMap<>());
            for (Map.Entry<Integer, Integer> e : waiting(state, userId).entrySet()) {
                if (timesType == -1 || timesType == e.getKey()) mine.merge(e.getKey(), e.getValue(), Integer::sum);
            }
        }
    }

    private MineCollectEndpoints() {
    }

    public static Store store(State state) {
        return state.part("mine-collect", Store::new);
    }

    /** After the mall's: footprints are taken from the goods details those endpoints answer. */
    static void register(Routes routes) {
        routes.add(GOODS_COLLECTS, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            JsonArray all = new JsonArray();
            Map<String, JsonObject> mine = MallGoodsEndpoints.collection(state, call.userId());
            synchronized (MallGoodsEndpoints.store(state)) {
                for (Map.Entry<String, JsonObject> e : mine.entrySet()) {
                    JsonObject row = e.getValue().deepCopy();
                    row.addProperty("id", e.getKey());
                    JsonObject g = MallGoodsEndpoints.goods(state, row.get("goodsId").getAsString());
                    if (g != null) row.addProperty("dataOne", goodsData(g).toString());
                    all.add(row);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) newestFirst.add(all.get(i));
            return Reply.ok(MineEndpoints.page(newestFirst, call));
        });
        routes.add(GOODS_COLLECT_DELETE, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Map<String, JsonObject> mine = MallGoodsEndpoints.collection(state, call.userId());
            synchronized (MallGoodsEndpoints.store(state)) {
                mine.keySet().removeAll(ids(call));
            }
            return Reply.ok(null);
        });
        routes.add(CHAT_COLLECT, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            String collect = call.str("collect", null);
            if (collect == null) return Reply.fail(Reply.BAD_REQUEST, "收藏内容为空");
            Store store = store(state);
            JsonObject row = new JsonObject();
            synchronized (store) {
                row.addProperty("id", String.valueOf(store.nextId++));
                row.addProperty("collect", collect);
                row.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                JsonArray mine = store.chatCollects.computeIfAbsent(call.userId(), k -> new JsonArray());
                JsonArray newestFirst = new JsonArray();
                newestFirst.add(row);
                newestFirst.addAll(mine);
                store.chatCollects.put(call.userId(), newestFirst);
            }
            return Reply.ok(row);
        });
        routes.add(CHAT_COLLECTS, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            synchronized (store) {
                return Reply.ok(MineEndpoints.page(store.chatCollects.getOrDefault(call.userId(), new JsonArray()), call));
            }
        });
        routes.add(CHAT_COLLECT_DELETE, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            Set<String> ids = ids(call);
            synchronized (store) {
                JsonArray mine = store.chatCollects.getOrDefault(call.userId(), new JsonArray());
                for (int i = mine.size() - 1; i >= 0; i--) {
                    if (ids.contains(mine.get(i).getAsJsonObject().get("id").getAsString())) mine.remove(i);
                }
            }
            return Reply.ok(null);
        });
        routes.add(FOOTPRINTS, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            synchronized (store) {
                return Reply.ok(MineEndpoints.page(store.footprints.getOrDefault(call.userId(), new JsonArray()), call));
            }
        });
        routes.add(FOOTPRINT_CLEAR, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            synchronized (store) {
                store.footprints.remove(call.userId());
            }
            return Reply.ok(null);
        });
        routes.add(SHARE_SETTING, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                return Reply.ok(store.shareSetting.deepCopy());
            }
        });
        routes.add(RED_TASK, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                return Reply.ok(store.redTask.deepCopy());
            }
        });
        routes.add(RED_PACKS, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                JsonArray all = new JsonArray();
                for (int i = store.redPacks.size() - 1; i >= 0; i--) {
                    JsonObject p = store.redPacks.get(i).getAsJsonObject().deepCopy();
                    p.addProperty("serviceTimeLong", System.currentTimeMillis());
                    all.add(p);
                }
                return Reply.ok(MineEndpoints.page(all, call));
            }
        });
        routes.add(RED_TIMES, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            return Reply.ok(new com.google.gson.JsonPrimitive(store(state).times(state, call.userId())));
        });
        routes.add(RED_TAKE_TIMES, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            if (store(state).waiting(state, call.userId()).isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "暂无可领取的次数");
            store(state).take(state, call.userId(), call.num("timesType", -1));
            return Reply.ok(null);
        });
        // the chances that wait to be taken, by type (RedpacQualiEntity)
        routes.add(MineEndpoints.RED_PACK_TIMES, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            String[] names = {"", "免费赠送次数", "下单奖励", "邀请粉丝奖励"};
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, Integer> e : store(state).waiting(state, call.userId()).entrySet()) {
                JsonObject q = new JsonObject();
                q.addProperty("timesType", e.getKey());
                q.addProperty("times", e.getValue());
                q.addProperty("timesTypeName", names[e.getKey()]);
                q.addProperty("content", "您有" + e.getValue() + "次" + names[e.getKey()] + "待领取");
                list.add(q);
            }
            return Reply.ok(list);
        });
        routes.add(RED_TIMES_RECORDS, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            JsonArray all = new JsonArray();
            for (JsonObject o : ordersOf(state, call.userId())) {
                JsonObject r = new JsonObject();
                r.addProperty("id", o.get("id").getAsString());
                r.addProperty("orderTaskId", store.redTask.get("id").getAsString());
                r.addProperty("taskName", store.redTask.get("taskName").getAsString());
                r.addProperty("timesTypeName", "下单奖励");
                r.addProperty("userTimes", 1);
                r.addProperty("updateTime", o.has("createTime") ? o.get("createTime").getAsString() : State.now());
                all.add(r);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", all.size());
            data.add("list", MineEndpoints.page(all, call));
            return Reply.ok(data);
        });
        routes.add(RED_TASKS_OF_USER, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            int total = ordersOf(state, call.userId()).size();
            JsonArray all = new JsonArray();
            if (total > 0) {
                synchronized (store) {
                    int got = 0, cash = 0, coins = 0;
                    for (int i = 0; i < store.redOpened.size(); i++) {
                        JsonObject r = store.redOpened.get(i).getAsJsonObject();
                        if (!call.userId().equals(r.get("userId").getAsString())) continue;
                        got++;
                        if (r.get("moneyType").getAsInt() == 100) cash += r.get("money").getAsInt();
                        else coins += r.get("money").getAsInt();
                    }
                    JsonObject t = new JsonObject();
                    t.addProperty("id", store.redTask.get("id").getAsString());
                    t.addProperty("orderTaskId", store.redTask.get("id").getAsString());
                    t.addProperty("taskName", store.redTask.get("taskName").getAsString());
                    t.addProperty("totalTimes", total);
                    t.addProperty("getTimes", got);
                    t.addProperty("userTimes", total - got);
                    t.addProperty("accountMoney", cash);
                    t.addProperty("goldMoney", coins);
                    all.add(t);
                }
            }
            return Reply.ok(MineEndpoints.page(all, call));
        });
        routes.add(RED_OPEN, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            Store store = store(state);
            synchronized (store) {
                JsonObject pack = null;
                for (int i = 0; i < store.redPacks.size(); i++) {
                    JsonObject p = store.redPacks.get(i).getAsJsonObject();
                    if (p.get("id").getAsString().equals(call.str("taskId", ""))) pack = p;
                }
                if (pack == null) return Reply.fail(Reply.NOT_FOUND, "红包不存在");
                if (store.times(state, call.userId()) <= 0) return Reply.fail("1", "您暂时没有红包领取次数");
                int num = pack.get("redNum").getAsInt(), taken = pack.get("receiveNum").getAsInt();
                if (taken >= num) return Reply.fail("2", "手慢了,红包派完了");
                JsonObject r = new JsonObject();
                r.addProperty("id", "ro" + store.nextId++);
                r.addProperty("userId", call.userId());
                r.addProperty("nickName", call.user.has("nickName") ? call.user.get("nickName").getAsString() : "");
                r.addProperty("orderRedPackId", pack.get("id").getAsString());
                r.addProperty("taskName", pack.get("taskName").getAsString());
                r.addProperty("money", pack.get("redMoney").getAsInt() / num);
                r.addProperty("moneyType", pack.get("moneyType").getAsInt());
                r.addProperty("redPackContent", pack.get("content").getAsString());
                r.addProperty("createTime", State.now());
                store.redOpened.add(r);
                pack.addProperty("receiveNum", taken + 1);
                if (taken + 1 >= num) pack.addProperty("getStatus", 3);
                pay(state, call.userId(), r);
                return Reply.ok(r);
            }
        });
        lookedAt(routes, MallGoodsEndpoints.DTK_DETAIL, "TAOBAO");
        lookedAt(routes, MallGoodsEndpoints.HDK_DETAIL, "HDK");
    }

    /** The goods detail endpoint, also keeping a footprint of the goods for a signed-in user. */
    private static void lookedAt(Routes routes, String path, String merchantType) {
        Handler detail = routes.find(path);
        routes.add(path, (call, state) -> {
            Reply reply = detail.handle(call, state);
            JsonObject g = MallGoodsEndpoints.goods(state, call.str("goodsId", call.str("id", null)));
            if (call.user == null || g == null || !Reply.OK.equals(reply.body.get("code").getAsString())) return reply;
            Store store = store(state);
            synchronized (store) {
                String day = State.now().substring(0, 10);
                JsonArray mine = store.footprints.getOrDefault(call.userId(), new JsonArray());
                JsonArray newestFirst = new JsonArray();
                JsonObject row = new JsonObject();
                row.addProperty("goodsId", g.get("goodsId").getAsString());
                row.addProperty("merchantType", merchantType);
                row.addProperty("date", day);
                row.addProperty("createTime", State.now());
                row.addProperty("dataOne", goodsData(g).toString());
                newestFirst.add(row);
                for (int i = 0; i < mine.size(); i++) {
                    JsonObject old = mine.get(i).getAsJsonObject();
                    boolean same = old.get("goodsId").getAsString().equals(row.get("goodsId").getAsString())
                            && old.get("date").getAsString().equals(day);
                    if (!same) newestFirst.add(old);
                }
                store.footprints.put(call.userId(), newestFirst);
            }
            return reply;
        });
    }

    /** The catalogue's goods in the goods detail's field names (dataOne of a collection or footprint row). */
    private static JsonObject goodsData(JsonObject g) {
        JsonObject data = g.deepCopy();
        data.remove("lists");
        return data;
    }

    /** Pays an opened envelope (r: money, moneyType) to the user: cash to the balance (fen), else cat coins (hundredths). */
    private static void pay(State state, String userId, JsonObject r) {
        long money = r.get("money").getAsLong();
        if (r.get("moneyType").getAsInt() != 100) {
            synchronized (state) {
                MineTaskEndpoints.addCoins(state, userId, money, "orderRed", "订单红包");
            }
            return;
        }
        MineEndpoints.Store mine = MineEndpoints.store(state);
        synchronized (mine) {
            JsonObject a = mine.of(userId);
            long balance = Long.parseLong(a.get("account").getAsString());
            a.addProperty("account", String.valueOf(balance + money));
            JsonObject change = new JsonObject();
            change.addProperty("remark", "订单红包");
            change.addProperty("changeType", 1);
            change.addProperty("changeMoney", money);
            change.addProperty("beforeAccount", balance);
            change.addProperty("afterAccount", balance + money);
            change.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            JsonArray changes = new JsonArray();
            changes.add(change);
            changes.addAll(mine.balanceDetails.getOrDefault(userId, new JsonArray()));
            mine.balanceDetails.put(userId, changes);
        }
    }

    /** The user's orders (MineEndpoints' store). */
    static java.util.List<JsonObject> ordersOf(State state, String userId) {
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        MineEndpoints.Store orders = MineEndpoints.store(state);
        synchronized (orders) {
            for (int i = 0; i < orders.orders.size(); i++) {
                JsonObject o = orders.orders.get(i).getAsJsonObject();
                if (o.has("userId") && userId.equals(o.get("userId").getAsString())) mine.add(o);
            }
        }
        return mine;
    }

    private static Set<String> ids(Call call) {
        return new HashSet<>(Arrays.asList(call.str("ids", "").split(",")));
    }
}
