/*
 * Part of the stand-in for the app's commerce backend: the mine part's partner centre
 * (com.app.mine.http.MineApiService, /partner and /partnerReward). A user's team is the fans the
 * user invited and theirs (AccountEndpoints' inviters); its orders are the mine store's orders
 * those fans hold (status 0/1 paid, 2 settled, 3 expired; 4/5 unpaid ones count for nothing).
 * Money is in fen. Everything is computed from what the app sent and this state.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MinePartnerEndpoints {
    public static final String TEAM = "/user/app/home/partner/selectPartnerTeam";
    public static final String TEAM_LIST = "/user/app/home/partner/selectPartnerTeamList";
    public static final String REPORT = "/user/app/home/partner/selectPartnerReport";
    public static final String REPORT_DETAIL = "/user/app/home/partner/selectPartnerReportDetail";
    public static final String TEAM_BILL = "/user/app/home/partner/selectPartnerTeamBill";
    public static final String TEAM_DATA = "/user/app/home/partner/selectPartnerTeamData";
    public static final String REWARD = "/user/app/home/partner/selectPartnerReward";
    /** The partner rewards' paths, "first" or "second" in place of %s. */
    public static final String LEVEL_REWARD = "/user/app/home/partnerReward/%s/selectReward";
    public static final String LEVEL_ANLY = "/user/app/home/partnerReward/%s/selectAnly";
    public static final String LEVEL_RANK = "/user/app/home/partnerReward/%s/selectRank";
    public static final String LEVEL_ANLY_PLT = "/user/app/home/partnerReward/%s/selectAnlyPlt";
    public static final String LEVEL_RECORDS = "/user/app/home/partnerReward/%s/selectRecordList";
    public static final String LEVEL_FAILED = "/user/app/home/partnerReward/%s/selectFailList";

    /**
     * The partner settings: the service fee (percent of the partner's margin, the orders'
     * commission less the users' rebates) and each reward (UserPartRewardEntity; a first-level
     * reward pays lowerRewardValue for an order of a fan the user invited and twoLowerRewardValue
     * for one of theirs, a second-level reward pays rewardValue for an order of the fans' fans).
     */
    public static final class Store {
        public int serviceRate = 10;
        public final Map<String, JsonObject> rewards = new LinkedHashMap<>();

        Store() {
            rewards.put("first", reward("一级伙伴奖励", "100", "50", "100"));
            rewards.put("second", reward("二级伙伴奖励", "0", "0", "80"));
        }

        private static JsonObject reward(String name, String lower, String twoLower, String value) {
            JsonObject r = new JsonObject();
            r.addProperty("rewardName", name);
            r.addProperty("lowerRewardValue", lower);
            r.addProperty("twoLowerRewardValue", twoLower);
            r.addProperty("rewardValue", value);
            r.addProperty("rewardStatus", "1");
            r.addProperty("rewardRankStatus", "1");
            r.addProperty("rewardContent", "<p>" + name + "</p>");
            r.addProperty("rewardCondition", "");
            r.addProperty("rewardBgPic", BackendStandIn.pictureKeys("partner/reward-bg.png"));
            r.addProperty("rewardBgColor", "#B83925");
            return r;
        }
    }

    private MinePartnerEndpoints() {
    }

    public static Store store(State state) {
        return state.part("minePartner", Store::new);
    }

    public static void register(Routes routes) {
        routes.add(TEAM, (call, state) -> {
            Set<String> team = MineEndpoints.fans(state, call.userId(), 0);
            String month = LocalDate.now().toString().substring(0, 7);
            int monthUser = 0;
            for (String id : team) if (str(state.user(id), "createTime").startsWith(month)) monthUser++;
            long money = 0, total = 0;
            for (JsonObject o : orders(state, team)) {
                if (!counted(o)) continue;
                total += fen(o, "payMoney");
                if (str(o, "orderCreateTime").startsWith(month)) money += fen(o, "payMoney");
            }
            JsonObject out = new JsonObject();
            out.addProperty("num", team.size());
            out.addProperty("monthUser", monthUser);
            out.addProperty("money", String.valueOf(money));
            out.addProperty("totalMoney", String.valueOf(total));
            return Reply.ok(out);
        });
        // type 1: the newest members first; 2: those who ordered, the latest order first; 3: all
        routes.add(TEAM_LIST, (call, state) -> {
            int type = call.num("type", 3);
            List<JsonObject> members = new ArrayList<>();
            for (String id : MineEndpoints.fans(state, call.userId(), 0)) {
                JsonObject u = state.user(id);
                String last = "";
                int orderNum = 0;
                for (JsonObject o : orders(state, Collections.singleton(id))) {
                    if (!counted(o)) continue;
                    orderNum++;
                    if (str(o, "orderCreateTime").compareTo(last) > 0) last = str(o, "orderCreateTime");
                }
                if (type == 2 && orderNum == 0) continue;
                JsonObject m = new JsonObject();
                m.addProperty("userId", id);
                m.addProperty("nickName", str(u, "nickName"));
                m.addProperty("icon", str(u, "icon"));
                m.addProperty("createTime", str(u, "createTime"));
                m.addProperty("orderNum", orderNum);
                m.addProperty("lastOrderTime", last);
                members.add(m);
            }
            if (type == 1) members.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            if (type == 2) members.sort((a, b) -> str(b, "lastOrderTime").compareTo(str(a, "lastOrderTime")));
            JsonArray all = new JsonArray();
            members.forEach(all::add);
            return Reply.ok(MineEndpoints.page(all, call));
        });
        // the month's bill: the team's orders of the month, entered once the month is over
        routes.add(REPORT, (call, state) -> {
            String month = call.str("month", "");
            long commission = 0, rebate = 0;
            int num = 0;
            for (JsonObject o : monthOrders(state, call.userId(), month)) {
                num++;
                commission += commission(o);
                rebate += fen(o, "userOwnerCommission");
            }
            long service = (commission - rebate) * store(state).serviceRate / 100;
            JsonObject out = new JsonObject();
            out.addProperty("num", num);
            out.addProperty("status", month.compareTo(LocalDate.now().toString().substring(0, 7)) < 0 ? 2 : 1);
            out.addProperty("realCommission", String.valueOf(commission));
            out.addProperty("userRealCommision", String.valueOf(rebate));
            out.addProperty("serverPrice", String.valueOf(service));
            out.addProperty("flowCost", "0");
            out.addProperty("otherCost", "0");
            out.addProperty("pltMoney", "0");
            out.addProperty("enterMoney", String.valueOf(commission - rebate - service));
            return Reply.ok(out);
        });
        routes.add(REPORT_DETAIL, (call, state) -> Reply.ok(byPlatform(monthOrders(state, call.userId(), call.str("month", "")))));
        routes.add(TEAM_BILL, (call, state) -> Reply.ok(byPlatform(monthOrders(state, call.userId(), call.str("month", "")))));
        routes.add(TEAM_DATA, (call, state) -> {
            String month = call.str("month", "");
            Set<String> team = MineEndpoints.fans(state, call.userId(), 0);
            int monthUser = 0, activated = 0;
            for (String id : team) {
                if (str(state.user(id), "createTime").startsWith(month)) monthUser++;
                for (JsonObject o : orders(state, Collections.singleton(id))) {
                    if (counted(o)) {
                        activated++;
                        break;
                    }
                }
            }
            Set<String> buyers = new java.util.HashSet<>();
            long rebate = 0, settled = 0, money = 0;
            List<JsonObject> orders = monthOrders(state, call.userId(), month);
            for (JsonObject o : orders) {
                buyers.add(str(o, "userId"));
                rebate += fen(o, "userOwnerCommission");
                if ("2".equals(str(o, "status"))) settled += fen(o, "userOwnerCommission");
                money += fen(o, "payMoney");
            }
            JsonObject out = new JsonObject();
            out.addProperty("monthUser", String.valueOf(monthUser));
            out.addProperty("userNum", String.valueOf(buyers.size()));
            out.addProperty("activateNum", String.valueOf(activated));
            out.addProperty("deaNum", String.valueOf(team.size() - activated));
            out.addProperty("totalUser", String.valueOf(team.size()));
            out.addProperty("orderNum", String.valueOf(orders.size()));
            out.addProperty("userCommission", String.valueOf(rebate));
            out.addProperty("settleMoney", String.valueOf(settled));
            out.addProperty("orderMoney", String.valueOf(money));
            return Reply.ok(out);
        });
        // the partner's margin on each of the team's orders of the month; an expired one takes it back
        routes.add(REWARD, (call, state) -> {
            String month = call.str("month", "");
            JsonArray out = new JsonArray();
            for (JsonObject o : orders(state, MineEndpoints.fans(state, call.userId(), 0))) {
                boolean expired = "3".equals(str(o, "status"));
                if ((!counted(o) && !expired) || !str(o, "orderCreateTime").startsWith(month)) continue;
                JsonObject r = new JsonObject();
                r.addProperty("changeCodeName", (expired ? "订单失效扣回 " : "团队订单奖励 ") + str(o, "orderSn"));
                r.addProperty("createTime", str(o, "orderCreateTime"));
                r.addProperty("changeType", expired ? 2 : 1);
                r.addProperty("changeMoney", String.valueOf(commission(o) - fen(o, "userOwnerCommission")));
                out.add(r);
            }
            return Reply.ok(out);
        });
        for (String level : new String[]{"first", "second"}) {
            routes.add(String.format(LEVEL_REWARD, level), (call, state) -> {
                Store store = store(state);
                synchronized (store) {
                    return Reply.ok(store.rewards.get(level).deepCopy());
                }
            });
            routes.add(String.format(LEVEL_ANLY, level), (call, state) -> Reply.ok(
                    analysis(state, call.userId(), rewarded(state, call.userId(), level, call.str("beginDate", ""), call.str("endDate", "")))));
            routes.add(String.format(LEVEL_RANK, level), (call, state) -> {
                List<JsonObject> rank = new ArrayList<>();
                Set<String> inviters = new java.util.LinkedHashSet<>();
                synchronized (AccountEndpoints.store(state)) {
                    inviters.addAll(AccountEndpoints.store(state).inviters.values());
                }
                for (String id : inviters) {
                    JsonObject a = analysis(state, id, rewarded(state, id, level, "", ""));
                    if (a.get("totalMoney").getAsLong() > 0) rank.add(a);
                }
                rank.sort((a, b) -> Long.compare(b.get("totalMoney").getAsLong(), a.get("totalMoney").getAsLong()));
                JsonArray out = new JsonArray();
                rank.stream().limit(10).forEach(out::add);
                return Reply.ok(out);
            });
            routes.add(String.format(LEVEL_ANLY_PLT, level), (call, state) -> {
                String begin = call.str("beginDate", ""), end = call.str("endDate", "");
                List<JsonObject> lead = new ArrayList<>(), twoLead = new ArrayList<>();
                for (Reward r : rewarded(state, call.userId(), level, begin, end)) {
                    if (!"3".equals(str(r.order, "status"))) (r.depth == 1 ? lead : twoLead).add(r.order);
                }
                List<JsonObject> both = new ArrayList<>(lead);
                both.addAll(twoLead);
                JsonObject out = pltRow(null, null, both, begin, end);
                out.add("leadList", pltRows(lead, begin, end));
                out.add("twoLeadList", pltRows(twoLead, begin, end));
                out.add("list", pltRows(both, begin, end));
                return Reply.ok(out);
            });
            // first level: a row a week (Monday to Sunday); second: a row a day; newest first
            routes.add(String.format(LEVEL_RECORDS, level), (call, state) -> {
                Map<String, JsonObject> rows = new java.util.TreeMap<>(Collections.reverseOrder());
                for (Reward r : rewarded(state, call.userId(), level, call.str("beginDate", ""), call.str("endDate", ""))) {
                    LocalDate day = LocalDate.parse(str(r.order, "orderCreateTime").substring(0, 10));
                    LocalDate start = "first".equals(level) ? day.with(DayOfWeek.MONDAY) : day;
                    JsonObject row = rows.computeIfAbsent(start.toString(), k -> {
                        JsonObject n = new JsonObject();
                        n.addProperty("id", k);
                        n.addProperty("date", k);
                        n.addProperty("beginDate", k);
                        n.addProperty("endDate", "first".equals(level) ? start.plusDays(6).toString() : k);
                        for (String key : new String[]{"orderNum", "lowerOrderNum", "twoLowerOrderNum", "reward", "totalReward", "backReward", "disableSettleReward"}) {
                            n.addProperty(key, 0);
                        }
                        return n;
                    });
                    if ("3".equals(str(r.order, "status"))) {
                        add(row, "backReward", r.value);
                        add(row, "disableSettleReward", r.value);
                    } else {
                        add(row, "orderNum", 1);
                        add(row, r.depth == 1 ? "lowerOrderNum" : "twoLowerOrderNum", 1);
                        add(row, "reward", r.value);
                        add(row, "totalReward", r.value);
                    }
                }
                JsonArray all = new JsonArray();
                rows.values().forEach(all::add);
                return Reply.ok(MineEndpoints.page(all, call));
            });
            routes.add(String.format(LEVEL_FAILED, level), (call, state) -> {
                List<Reward> failed = new ArrayList<>();
                for (Reward r : rewarded(state, call.userId(), level, call.str("beginDate", ""), call.str("endDate", ""))) {
                    if ("3".equals(str(r.order, "status"))) failed.add(r);
                }
                failed.sort((a, b) -> str(b.order, "orderCreateTime").compareTo(str(a.order, "orderCreateTime")));
                JsonArray all = new JsonArray();
                for (Reward r : failed) {
                    JsonObject n = new JsonObject();
                    String nick = str(state.user(str(r.order, "userId")), "nickName");
                    String expired = str(r.order, "updateTime").isEmpty() ? str(r.order, "orderCreateTime") : str(r.order, "updateTime");
                    n.addProperty("id", str(r.order, "id"));
                    n.addProperty("orderId", str(r.order, "id"));
                    n.addProperty("orderSn", str(r.order, "orderSn"));
                    n.addProperty("orderNickName", nick);
                    n.addProperty("nickName", nick);
                    n.addProperty("settleReward", r.value);
                    n.addProperty("reward", r.value);
                    n.addProperty("orderSettleTime", str(r.order, "orderCreateTime"));
                    n.addProperty("settleTime", str(r.order, "orderCreateTime"));
                    n.addProperty("disableTime", expired);
                    n.addProperty("updateTime", expired);
                    all.add(n);
                }
                return Reply.ok(MineEndpoints.page(all, call));
            });
        }
    }

    /** An order that earns a reward, from a fan depth levels below the user. */
    private static final class Reward {
        final JsonObject order;
        final int depth;
        final long value;

        Reward(JsonObject order, int depth, long value) {
            this.order = order;
            this.depth = depth;
            this.value = value;
        }
    }

    /** The orders (paid, settled or expired) that the level's reward pays for, placed between the days given. */
    private static List<Reward> rewarded(State state, String userId, String level, String begin, String end) {
        JsonObject reward;
        Store store = store(state);
        synchronized (store) {
            reward = store.rewards.get(level);
        }
        List<Reward> out = new ArrayList<>();
        for (int depth = 1; depth <= 2; depth++) {
            long value = "first".equals(level)
                    ? fen(reward, depth == 1 ? "lowerRewardValue" : "twoLowerRewardValue")
                    : (depth == 2 ? fen(reward, "rewardValue") : 0);
            if (value <= 0) continue;
            for (JsonObject o : orders(state, MineEndpoints.fans(state, userId, depth))) {
                if (!counted(o) && !"3".equals(str(o, "status"))) continue;
                String day = str(o, "orderCreateTime");
                day = day.length() >= 10 ? day.substring(0, 10) : day;
                if (day.length() < 10 || (!begin.isEmpty() && day.compareTo(begin) < 0) || (!end.isEmpty() && day.compareTo(end) > 0)) continue;
                out.add(new Reward(o, depth, value));
            }
        }
        return out;
    }

    /** The user's figures of a reward (UserPartDataAnlyEntity): settled, taken back, pending. */
    private static JsonObject analysis(State state, String userId, List<Reward> rewards) {
        long settled = 0, back = 0, pending = 0;
        int pendingOrders = 0;
        for (Reward r : rewards) {
            String status = str(r.order, "status");
            if ("3".equals(status)) {
                back += r.value;
            } else if ("2".equals(status)) {
                settled += r.value;
            } else {
                pending += r.value;
                pendingOrders++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("nickName", str(state.user(userId), "nickName"));
        out.addProperty("settleMoney", settled);
        out.addProperty("backMoney", back);
        out.addProperty("money", pending);
        out.addProperty("orderNum", pendingOrders);
        out.addProperty("reward", settled + pending);
        out.addProperty("totalMoney", settled + pending - back);
        return out;
    }

    private static JsonArray pltRows(List<JsonObject> orders, String begin, String end) {
        Map<String, List<JsonObject>> byPlt = new LinkedHashMap<>();
        for (JsonObject o : orders) byPlt.computeIfAbsent(str(o, "pltType"), k -> new ArrayList<>()).add(o);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byPlt.entrySet()) {
            out.add(pltRow(e.getKey(), str(e.getValue().get(0), "pltTypeName"), e.getValue(), begin, end));
        }
        return out;
    }

    private static JsonObject pltRow(String pltType, String pltTypeName, List<JsonObject> orders, String begin, String end) {
        long money = 0;
        for (JsonObject o : orders) money += fen(o, "payMoney");
        JsonObject row = new JsonObject();
        if (pltType != null) {
            row.addProperty("pltType", pltType);
            row.addProperty("pltTypeName", pltTypeName);
        }
        row.addProperty("orderNum", orders.size());
        row.addProperty("orderMoney", money);
        row.addProperty("startTime", begin);
        row.addProperty("endTime", end);
        return row;
    }

    /** The orders of the month (yyyy-MM) by platform (PartnerBillEntity: pltType, pltTypeName, num, pltMoney the commission). */
    private static JsonArray byPlatform(List<JsonObject> orders) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            JsonObject row = rows.computeIfAbsent(str(o, "pltType"), k -> {
                JsonObject r = new JsonObject();
                r.addProperty("pltType", k);
                r.addProperty("pltTypeName", str(o, "pltTypeName"));
                r.addProperty("num", 0);
                r.addProperty("pltMoney", 0);
                return r;
            });
            add(row, "num", 1);
            add(row, "pltMoney", commission(o));
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : rows.values()) {
            row.addProperty("pltMoney", row.get("pltMoney").getAsString());
            out.add(row);
        }
        return out;
    }

    private static List<JsonObject> monthOrders(State state, String userId, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders(state, MineEndpoints.fans(state, userId, 0))) {
            if (counted(o) && !month.isEmpty() && str(o, "orderCreateTime").startsWith(month)) out.add(o);
        }
        return out;
    }

    private static List<JsonObject> orders(State state, Set<String> owners) {
        List<JsonObject> out = new ArrayList<>();
        MineEndpoints.Store store = MineEndpoints.store(state);
        synchronized (store) {
            for (JsonElement e : store.orders) {
                JsonObject o = e.getAsJsonObject();
                if (owners.contains(str(o, "userId"))) out.add(o.deepCopy());
            }
        }
        return out;
    }

    /** Paid (0, 1) or settled (2). */
    private static boolean counted(JsonObject o) {
        String s = str(o, "status");
        return s.isEmpty() || "0".equals(s) || "1".equals(s) || "2".equals(s);
    }

    /** The platform's commission on the order (fen); the user's rebate where the order gives none. */
    private static long commission(JsonObject o) {
        return o.has("commission") ? fen(o, "commission") : fen(o, "userOwnerCommission");
    }

    private static void add(JsonObject row, String key, long value) {
        row.addProperty(key, row.get(key).getAsLong() + value);
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static long fen(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
