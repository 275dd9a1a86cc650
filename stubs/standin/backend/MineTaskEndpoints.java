/*
 * Part of the stand-in for the app's commerce backend: the mine part's task centre, member levels,
 * cat coins and super chain (com.app.mine.http.MineApiService). Each user's cat coins are UserInfo's
 * goldAccount in the mine store (hundredths of a coin, as the app shows them through moneyFenToyuan),
 * the balance its account (fen). The "mineTask" store keeps the tasks on offer, the exchange
 * settings, and per user the sign-ins (consecutive days and the last day), the day's claims and the
 * coin records; a task other than signing in is done once the app has counted it (MallGoodsEndpoints'
 * task counts). Everything is computed from what the app sent and this state.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MineTaskEndpoints {
    public static final String TASK_LIST = "/user/app/home/task/selectTaskList";          // selectTaskList(SelectTaskListRequestParams)
    public static final String SIGN_DAYS = "/user/app/home/task/selectTaskState";         // selectTaskState(RequestParams)
    public static final String TASK_JOIN = "/user/app/home/task/updateTaskJoin";          // updateTaskJoin(UpdateTaskJoinRequestParams)
    public static final String EXCHARGE_CONFIG = "/user/app/home/gold/getExchargeConfig"; // getExchargeConfig(RequestParams)
    public static final String BUY_COIN = "/user/app/home/gold/buyCoin";                  // buyCoin(ExchargeParam)
    public static final String EXCHARGE_COIN = "/user/app/home/gold/exchargCoin";         // exchargCoin(ExchargeParam)
    public static final String COIN_RECORDS = "/user/app/home/gold/selectCoinRecordList"; // selectCoinRecordList(RequestListParm)
    public static final String USER_LEVELS = "/user/app/home/userLvl/selectUserLvlList";  // selectUserLvlList(RequestParams)
    public static final String UPDATE_LEVEL = "/user/app/home/userLvl/updateUserLvl";     // updateUserLvl(UserLvEntity.param: userLvlId)
    public static final String SUPER_CHAIN = "/user/app/home/user/superTurnTheChain";     // superTurnTheChain(SuperChainEntity.param)
    public static final String CHECK_IN = "qdrw";

    public static final class Store {
        /** the tasks on offer (TaskEntity: taskCode, taskName, taskType 1 daily / 2 novice, status, weight, list of SubTaskEntity) */
        public final JsonArray tasks = new JsonArray();
        /** ExchargeConfigEntity: goldStatus, goldValue (coins for 1 yuan), goldMin, goldMax (fen a day), moneyStatus, moneyValue (yuan a coin) */
        public final JsonObject exchange = new JsonObject();
        /** userId to consecutive sign-in days and the day of the last one */
        public final Map<String, Integer> signDays = new HashMap<>();
        public final Map<String, LocalDate> lastSign = new HashMap<>();
        /** userId to "day/taskCode/subTaskCode" of the claims made */
        public final Map<String, Set<String>> claims = new HashMap<>();
        /** userId to the fen exchanged on a day ("day/userId") */
        public final Map<String, Long> exchanged = new HashMap<>();
        /** userId to the user's coin records (CoinRecordEntity), newest first */
        public final Map<String, JsonArray> records = new HashMap<>();

        Store() {
            JsonObject checkIn = new JsonObject();
            checkIn.addProperty("id", "1");
            checkIn.addProperty("taskCode", CHECK_IN);
            checkIn.addProperty("taskName", "每日签到");
            checkIn.addProperty("taskDesc", "连续签到奖励更多");
            checkIn.addProperty("taskType", 1);
            checkIn.addProperty("status", 1);
            checkIn.addProperty("weight", 1);
            JsonArray days = new JsonArray();
            for (int i = 1; i <= 7; i++) {
                JsonObject day = new JsonObject();
                day.addProperty("taskCode", CHECK_IN + i);
                day.addProperty("taskName", "第" + i + "天");
                day.addProperty("status", 1);
                day.addProperty("reward", 100 * i);
                day.addProperty("times", 1);
                day.addProperty("weight", i);
                days.add(day);
            }
            checkIn.add("list", days);
            tasks.add(checkIn);
            exchange.addProperty("goldStatus", "1");
            exchange.addProperty("goldValue", "100");
            exchange.addProperty("goldMin", "1");
            exchange.addProperty("goldMax", "1000");
            exchange.addProperty("moneyStatus", "1");
            exchange.addProperty("moneyValue", "1");
        }
    }

    private MineTaskEndpoints() {
    }

    public static Store store(State state) {
        return state.part("mineTask", Store::new);
    }

    /** Consecutive sign-in days that still count today (the last one today or yesterday). */
    private static int signDays(Store store, String userId) {
        LocalDate last = store.lastSign.get(userId);
        if (last == null || last.isBefore(LocalDate.now().minusDays(1))) return 0;
        return store.signDays.getOrDefault(userId, 0);
    }

    private static long coins(JsonObject account) {
        return account.has("goldAccount") ? account.get("goldAccount").getAsLong() : 0;
    }

    /** Changes the user's coins by change (hundredths) with a record of why. */
    static void addCoins(State state, String userId, long change, String code, String name) {
        JsonObject account = MineEndpoints.store(state).of(userId);
        long before = coins(account);
        account.addProperty("goldAccount", before + change);
        JsonArray list = store(state).records.computeIfAbsent(userId, k -> new JsonArray());
        JsonObject r = new JsonObject();
        r.addProperty("id", userId + "-" + list.size());
        r.addProperty("userId", userId);
        r.addProperty("changeMoney", Math.abs(change));
        r.addProperty("changeType", change >= 0 ? 1 : 2);
        r.addProperty("beforeAccount", before);
        r.addProperty("afterAccount", before + change);
        r.addProperty("goldChangeCode", code);
        r.addProperty("goldChangeCodeName", name);
        r.addProperty("createTime", State.now());
        JsonArray newest = new JsonArray();
        newest.add(r);
        newest.addAll(list);
        store(state).records.put(userId, newest);
    }

    /** A task as the user sees it: each step with the user's state (1 claimed, 2 claimable, 3 to do). */
    private static JsonObject forUser(State state, Store store, JsonObject task, String userId) {
        JsonObject t = task.deepCopy();
        String day = LocalDate.now().toString();
        boolean checkIn = CHECK_IN.equals(t.get("taskCode").getAsString());
        int signed = signDays(store, userId);
        boolean signedToday = LocalDate.now().equals(store.lastSign.get(userId));
        Set<String> claims = store.claims.getOrDefault(userId, new HashSet<>());
        JsonArray steps = t.getAsJsonArray("list");
        for (int i = 0; i < steps.size(); i++) {
            JsonObject s = steps.get(i).getAsJsonObject();
            String code = s.get("taskCode").getAsString();
            int status;
            if (checkIn) {
                status = signedToday && i == (signed - 1) % steps.size() ? 1 : 2;
            } else if (claims.contains(day + "/" + t.get("taskCode").getAsString() + "/" + code)) {
                status = 1;
            } else {
                status = done(state, userId, t, s) ? 2 : 3;
            }
            s.addProperty("userStatus", status);
            s.addProperty("userTimes", status == 1 ? 1 : 0);
            s.addProperty("serviceTimeLong", System.currentTimeMillis());
        }
        return t;
    }

    /** A step is done once the app has counted it (MallGoodsEndpoints' task counts) its times. */
    private static boolean done(State state, String userId, JsonObject task, JsonObject step) {
        Map<String, Integer> counted;
        synchronized (MallGoodsEndpoints.store(state)) {
            counted = new HashMap<>(MallGoodsEndpoints.store(state).taskTimes.getOrDefault(userId, new HashMap<>()));
        }
        int times = Math.max(1, step.has("times") ? step.get("times").getAsInt() : 1);
        return counted.getOrDefault(str(step, "taskCode"), counted.getOrDefault(str(task, "taskCode"), 0)) >= times;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static void register(Routes routes) {
        routes.add(TASK_LIST, (call, state) -> {
            String type = call.str("taskType", "1");
            Store store = store(state);
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.tasks) {
                    if (type.equals(str(e.getAsJsonObject(), "taskType"))) out.add(forUser(state, store, e.getAsJsonObject(), call.userId()));
                }
            }
            return Reply.ok(out);
        });
        routes.add(SIGN_DAYS, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                return Reply.ok(new com.google.gson.JsonPrimitive(String.valueOf(signDays(store, call.userId()))));
            }
        });
        // Signing in takes the reward of the day the user has reached (the first after a missed
        // day); once a day. Another task's step pays once a day once the user has done it.
        routes.add(TASK_JOIN, (call, state) -> {
            String userId = call.userId(), taskCode = call.str("taskCode", ""), stepCode = call.str("taskDetailCode", "");
            Store store = store(state);
            synchronized (state) {
                JsonObject task = null;
                for (JsonElement e : store.tasks) {
                    if (taskCode.equals(str(e.getAsJsonObject(), "taskCode"))) task = e.getAsJsonObject();
                }
                if (task == null) return Reply.fail(Reply.NOT_FOUND, "任务不存在");
                JsonArray steps = task.getAsJsonArray("list");
                JsonObject step = null;
                if (CHECK_IN.equals(taskCode)) {
                    if (LocalDate.now().equals(store.lastSign.get(userId))) return Reply.fail(Reply.BAD_REQUEST, "今日已签到");
                    int days = signDays(store, userId) + 1;
                    store.signDays.put(userId, days);
                    store.lastSign.put(userId, LocalDate.now());
                    step = steps.get((days - 1) % steps.size()).getAsJsonObject();
                } else {
                    String day = LocalDate.now().toString();
                    for (JsonElement e : steps) {
                        if (stepCode.equals(str(e.getAsJsonObject(), "taskCode"))) step = e.getAsJsonObject();
                    }
                    if (step == null || !done(state, userId, task, step)) {
                        return Reply.fail(Reply.BAD_REQUEST, "任务未完成");
                    }
                    if (!store.claims.computeIfAbsent(userId, k -> new HashSet<>()).add(day + "/" + taskCode + "/" + stepCode)) {
                        return Reply.fail(Reply.BAD_REQUEST, "奖励已领取");
                    }
                }
                addCoins(state, userId, step.get("reward").getAsLong(), taskCode, str(task, "taskName"));
                return Reply.ok(step.deepCopy());
            }
        });
        routes.add(EXCHARGE_CONFIG, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                JsonObject out = store.exchange.deepCopy();
                out.addProperty("todayMoney", String.valueOf(store.exchanged.getOrDefault(LocalDate.now() + "/" + call.userId(), 0L)));
                return Reply.ok(out);
            }
        });
        // Buying coins pays accountGold (fen) from the balance, with the funds password that the
        // user set (enpd, checked by AccountEndpoints); moneyValue yuan buy one coin.
        routes.add(BUY_COIN, (call, state) -> {
            long money;
            try {
                money = Long.parseLong(call.str("accountGold", ""));
            } catch (NumberFormatException e) {
                return Reply.fail(Reply.BAD_REQUEST, "请输入购买数量");
            }
            if (money <= 0) return Reply.fail(Reply.BAD_REQUEST, "请输入购买数量");
            synchronized (state) {
                JsonObject account = MineEndpoints.store(state).of(call.userId());
                Reply passwordRefused = AccountEndpoints.checkPayPassword(call, state);
                if (passwordRefused != null) return passwordRefused;
                long balance = new java.math.BigDecimal(str(account, "account")).longValue();
                if (money > balance) return Reply.fail(Reply.BAD_REQUEST, "余额不足");
                double yuanPerCoin = Double.parseDouble(str(store(state).exchange, "moneyValue"));
                account.addProperty("account", String.valueOf(balance - money));
                addCoins(state, call.userId(), Math.round(money / yuanPerCoin), "buy", "购买喵币");
            }
            return Reply.ok(null);
        });
        // Exchanging goldAccount coins (hundredths) for balance: goldValue coins make one yuan, at
        // most goldMax fen a day.
        routes.add(EXCHARGE_COIN, (call, state) -> {
            long coins;
            try {
                coins = Long.parseLong(call.str("goldAccount", ""));
            } catch (NumberFormatException e) {
                return Reply.fail(Reply.BAD_REQUEST, "请输入兑换数量");
            }
            Store store = store(state);
            synchronized (state) {
                JsonObject account = MineEndpoints.store(state).of(call.userId());
                if (coins <= 0 || coins > coins(account)) return Reply.fail(Reply.BAD_REQUEST, "喵币不足");
                long money = coins / Long.parseLong(str(store.exchange, "goldValue"));
                String key = LocalDate.now() + "/" + call.userId();
                long today = store.exchanged.getOrDefault(key, 0L);
                if (money <= 0) return Reply.fail(Reply.BAD_REQUEST, "兑换金额不能为0");
                if (today + money > Long.parseLong(str(store.exchange, "goldMax"))) return Reply.fail(Reply.BAD_REQUEST, "超过今日兑换额度");
                store.exchanged.put(key, today + money);
                long balance = new java.math.BigDecimal(str(account, "account")).longValue();
                account.addProperty("account", String.valueOf(balance + money));
                addCoins(state, call.userId(), -coins, "exchange", "兑换余额");
            }
            return Reply.ok(null);
        });
        routes.add(COIN_RECORDS, (call, state) -> {
            int page = Math.max(1, call.num("pageIndex", 1)), size = Math.max(1, call.num("pageSize", 10));
            JsonArray all, list = new JsonArray();
            synchronized (state) {
                all = store(state).records.getOrDefault(call.userId(), new JsonArray()).deepCopy();
            }
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
            JsonObject out = new JsonObject();
            out.addProperty("total", String.valueOf(all.size()));
            out.add("list", list);
            return Reply.ok(out);
        });
        // The member levels shown to the user, each with the user's progress (map): direct and
        // indirect fans, settled commission (fen) and valid orders.
        routes.add(USER_LEVELS, (call, state) -> {
            JsonArray out = new JsonArray();
            synchronized (state) {
                JsonObject map = progress(state, call.userId());
                for (JsonElement e : StartEndpoints.store(state).userLevels) {
                    JsonObject level = e.getAsJsonObject().deepCopy();
                    if (level.get("isShow").getAsInt() != 1) continue;
                    if (!level.has("weightName")) level.addProperty("weightName", str(level, "name"));
                    level.add("map", map);
                    out.add(level);
                }
            }
            return Reply.ok(out);
        });
        // Rising to a level: the user's progress must reach each figure the level's condition names.
        routes.add(UPDATE_LEVEL, (call, state) -> {
            JsonObject level = null;
            for (JsonElement e : StartEndpoints.store(state).userLevels) {
                if (str(e.getAsJsonObject(), "id").equals(call.str("userLvlId", ""))) level = e.getAsJsonObject();
            }
            if (level == null) return Reply.fail(Reply.NOT_FOUND, "等级不存在");
            JsonObject condition = level.has("userLvlCondition") ? level.getAsJsonObject("userLvlCondition") : new JsonObject();
            JsonObject progress;
            synchronized (state) {
                progress = progress(state, call.userId());
            }
            for (String figure : new String[]{"directUserNum", "indirectUserNum", "orderNum", "moneyNum"}) {
                if (condition.has(figure) && progress.get(figure).getAsLong() < condition.get(figure).getAsLong()) {
                    return Reply.fail(Reply.BAD_REQUEST, "未达到升级条件");
                }
            }
            synchronized (state) {
                state.user(call.userId()).addProperty("userLvl", level.get("id").getAsInt());
            }
            return Reply.fail(Reply.OK, "升级成功");
        });
        // Converts a Taobao goods link (or its id) that the user typed into the user's own link
        // and the goods' figures from the mall's catalogue.
        routes.add(SUPER_CHAIN, (call, state) -> {
            Matcher m = Pattern.compile("(?:[?&]id=|^\\s*)(\\d+)").matcher(call.str("content", ""));
            JsonObject goods = m.find() ? MallGoodsEndpoints.goods(state, m.group(1)) : null;
            if (goods == null) return Reply.fail("1100002", "未识别到商品");
            String id = str(goods, "goodsId");
            JsonObject data = new JsonObject();
            data.addProperty("itemUrl", MallGoodsEndpoints.link(id, call.userId()));
            data.addProperty("couponClickUrl", MallGoodsEndpoints.link(id, call.userId()) + "&coupon=1");
            data.addProperty("longTpwd", "(" + Long.toString(Long.parseLong(id) * 31 + Long.parseLong(call.userId()), 36).toUpperCase() + ")");
            JsonObject info = goods.deepCopy();
            info.remove("lists");
            info.addProperty("maxCommissionRate", str(goods, "commissionRate"));
            info.addProperty("minCommissionRate", str(goods, "commissionRate"));
            JsonObject out = new JsonObject();
            out.addProperty("type", "TAOBAO");
            out.add("data", data);
            out.add("info", info);
            return Reply.ok(out);
        });
    }

    /** The user's progress towards a level: direct and indirect fans, settled commission (fen) and valid orders. */
    static JsonObject progress(State state, String userId) {
        JsonObject map = new JsonObject();
        map.addProperty("directUserNum", MineEndpoints.fans(state, userId, 1).size());
        map.addProperty("indirectUserNum", MineEndpoints.fans(state, userId, 2).size());
        long money = 0;
        int orders = 0;
        for (JsonElement e : MineEndpoints.store(state).orders) {
            JsonObject o = e.getAsJsonObject();
            if (!userId.equals(str(o, "userId")) || "4".equals(str(o, "status"))) continue;
            orders++;
            if ("3".equals(str(o, "orderStatus"))) money += Long.parseLong(str(o, "userOwnerCommission"));
        }
        map.addProperty("moneyNum", money);
        map.addProperty("orderNum", orders);
        return map;
    }
}
