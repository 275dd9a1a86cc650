/*
 * Part of the stand-in for the app's commerce backend: a team's activities
 * (com.app.chat.http.ChatApiService): pin (group-buy cash) activities under /groupTask/ and clock-in
 * activities under /clockTask/. Each team's activities, drafts and joins are kept from what the app
 * sends. Only the team's owner and managers (roles held by the IM stand-in, NimCloud) may create or
 * manage; any member may list them and join a clock-in. Creating pays the deposit (fen) from the
 * creator's balance (the mine store's account, fen) with the funds password, as a red packet does.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class ChatActEndpoints {
    private static final String PIN = "/user/app/home/groupTask/";
    private static final String CLOCK = "/user/app/home/clockTask/";
    public static final String PIN_PAY = PIN + "insertGroupTaskAndPay";               // pinActAddNewAndPay
    public static final String PIN_DRAFT_PAY = PIN + "updateGroupTaskDraftAndPay";    // pinActAddNewAndPayFromDraft
    public static final String PIN_DRAFT = PIN + "insertGroupTask";                   // createPinActToDraft
    public static final String PIN_DRAFT_UPDATE = PIN + "updateGroupTaskDraft";       // updatePinActDraft
    public static final String PIN_DRAFTS = PIN + "selectDraftGroupTask";             // pinActDrafytList
    public static final String PIN_DELETE = PIN + "deleteGroupTask";                  // pinActDeleteDraft
    public static final String PIN_CANCEL = PIN + "cancelGroupTask";                  // pinActCancle
    public static final String PIN_MANAGER_LIST = PIN + "selectGroupTaskStatusPage";  // pinActManagerList
    public static final String PIN_USER_LIST = PIN + "selectUserGroupTaskStatusPage"; // pinActUserList
    public static final String PIN_DETAIL = PIN + "selectGroupTaskDetail";            // pinActDetail
    public static final String CLOCK_CREATE = CLOCK + "insertPunchTheClockTask";      // createTeamPTClockAct
    public static final String CLOCK_LIST = CLOCK + "selectPunchTheClockTaskPage";    // teamPTClockActList
    public static final String CLOCK_DETAIL = CLOCK + "selectPunchTheClockTaskDetail"; // teamPTClockActDetManager
    public static final String CLOCK_USER_DETAIL = CLOCK + "selectClockTaskDetail";   // teamPTClockActDetUser
    public static final String CLOCK_FINISH = CLOCK + "cancelPunchTheClockTask";      // teamPTClockActFinish
    public static final String CLOCK_APPLY = CLOCK + "insertPunchTheClockTaskApply";  // teamPTClockActUserApply
    public static final String CLOCK_JOINS = CLOCK + "selectPunchTheClockTaskApply";  // teamPTClockActJoinRecord
    public static final String PIN_TUTORIAL = PIN + "appSelectActionTutorial";        // createPinActTips
    public static final String PIN_RULES = PIN + "appSelectActionRules";              // getPinActRules(RequestParams)
    public static final String COUPON_TUTORIAL = "/user/app/home/couponTask/appSelectActionTutorial"; // createComCopTaskTips
    public static final String CLOCK_TUTORIAL = CLOCK + "selectActionTutorial";       // teamPTClockActRule

    /** Pin activities (drafts have status 0) and clock-in activities by id; clock-in joins by activity id. */
    public static final class Store {
        public final Map<String, JsonObject> pins = new LinkedHashMap<>();
        public final Map<String, JsonObject> clocks = new LinkedHashMap<>();
        public final Map<String, List<JsonObject>> joins = new LinkedHashMap<>();
        long nextId = 1;
        /** The activities' tutorials and rules (RuleTipEntity: title, content as HTML), by path. */
        public final Map<String, JsonObject> rules = new LinkedHashMap<>();

        Store() {
            rule(PIN_TUTORIAL, "拼团活动怎么发", "<p>群主或管理员设置奖励商品、每单奖励和奖励总额，支付押金后发布。</p><p>活动开始后群成员下单即得奖励，押金用完或活动结束时剩余押金退回余额。</p>");
            rule(PIN_RULES, "拼团活动规则", "<p>活动期间购买活动商品并确认收货，即可获得每单奖励。</p><p>奖励发完即止，同一订单只奖励一次。</p>");
            rule(COUPON_TUTORIAL, "优惠券活动怎么发", "<p>设置现金券金额、数量、每人限领和使用范围，支付后发布。</p><p>未领完的现金券在活动取消或结束时退回余额。</p>");
            rule(CLOCK_TUTORIAL, "打卡活动说明", "<p>设置报名时间、打卡时间和每天的打卡时段，群成员报名后在时段内打卡。</p><p>活动结束后按打卡完成情况分配奖励金。</p>");
        }

        private void rule(String path, String title, String content) {
            JsonObject r = new JsonObject();
            r.addProperty("title", title);
            r.addProperty("content", content);
            rules.put(path, r);
        }
    }

    public static Store store(State state) {
        return state.part("chatAct", Store::new);
    }

    private ChatActEndpoints() {
    }

    static void register(Routes routes) {
        for (String path : new String[]{PIN_TUTORIAL, PIN_RULES, COUPON_TUTORIAL, CLOCK_TUTORIAL}) {
            routes.add(path, (call, state) -> {
                synchronized (state) {
                    return Reply.ok(store(state).rules.get(path).deepCopy());
                }
            });
        }
        routes.add(PIN_DRAFT, (call, state) -> savePin(call, state, false));
        routes.add(PIN_PAY, (call, state) -> savePin(call, state, true));
        routes.add(PIN_DRAFT_UPDATE, (call, state) -> updatePin(call, state, false));
        routes.add(PIN_DRAFT_PAY, (call, state) -> updatePin(call, state, true));
        routes.add(PIN_DRAFTS, (call, state) -> {
            String tid = call.str("tid", "");
            if (!manages(tid, call.userId())) return Reply.fail("500", "无权操作");
            return Reply.ok(page(call, store(state).pins, p -> tid.equals(str(p, "tid")) && p.get("status").getAsInt() == 0));
        });
        routes.add(PIN_MANAGER_LIST, (call, state) -> {
            String tid = call.str("tid", "");
            if (!manages(tid, call.userId())) return Reply.fail("500", "无权操作");
            int status = call.num("status", -1);
            return Reply.ok(page(call, store(state).pins, p -> tid.equals(str(p, "tid"))
                    && p.get("status").getAsInt() != 0 && (status == -1 || statusOf(p) == status)));
        });
        // A member sees the team's published activities that have not ended.
        routes.add(PIN_USER_LIST, (call, state) -> {
            String tid = call.str("tid", "");
            if (NimCloud.teamMemberType(tid, call.userId()) == null) return Reply.fail("500", "您不是该群成员");
            return Reply.ok(page(call, store(state).pins, p -> tid.equals(str(p, "tid"))
                    && (statusOf(p) == 1 || statusOf(p) == 2)));
        });
        routes.add(PIN_DETAIL, (call, state) -> {
            JsonObject pin = find(state, store(state).pins, call.str("id", ""));
            return pin == null ? Reply.fail("500", "活动不存在") : Reply.ok(ChatPinEndpoints.withOrders(state, pin));
        });
        routes.add(PIN_DELETE, (call, state) -> removePin(call, state, true));
        routes.add(PIN_CANCEL, (call, state) -> removePin(call, state, false));

        routes.add(CLOCK_CREATE, (call, state) -> {
            String tid = call.str("tid", "");
            if (!manages(tid, call.userId())) return Reply.fail("500", "无权创建");
            if (call.str("name", "").isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "请输入活动名称");
            long fen = fen(call.str("pondMoney", call.str("taskMoney", "0")));
            synchronized (state) {
                Reply refused = pay(call, state, fen);
                if (refused != null) return refused;
                Store s = store(state);
                JsonObject clock = call.params.deepCopy();
                clock.remove("payPassword");
                clock.addProperty("id", "c" + (s.nextId++));
                clock.addProperty("userId", call.userId());
                clock.addProperty("status", 1);
                clock.addProperty("applyNum", "0");
                clock.addProperty("createTime", State.now());
                if (!clock.has("taskMoney")) clock.addProperty("taskMoney", String.valueOf(fen));
                ChatClockEndpoints.numberSlots(clock);
                s.clocks.put(clock.get("id").getAsString(), clock);
                return Reply.ok(clock);
            }
        });
        routes.add(CLOCK_LIST, (call, state) -> {
            String tid = call.str("tid", "");
            if (NimCloud.teamMemberType(tid, call.userId()) == null) return Reply.fail("500", "您不是该群成员");
            int status = call.num("status", -1);
            Map<String, JsonObject> seen = new LinkedHashMap<>();
            synchronized (state) {
                for (JsonObject c : store(state).clocks.values()) {
                    if (tid.equals(str(c, "tid"))) seen.put(str(c, "id"), ChatClockEndpoints.decorate(state, c, call.userId()));
                }
            }
            return Reply.ok(page(call, seen, c -> status == -1 || c.get("status").getAsInt() == status));
        });
        routes.add(CLOCK_DETAIL, (call, state) -> clockDetail(call, state));
        routes.add(CLOCK_USER_DETAIL, (call, state) -> clockDetail(call, state));
        routes.add(CLOCK_FINISH, (call, state) -> {
            synchronized (state) {
                JsonObject clock = store(state).clocks.get(call.str("id", ""));
                if (clock == null) return Reply.fail("500", "活动不存在");
                if (!manages(str(clock, "tid"), call.userId())) return Reply.fail("500", "无权操作");
                clock.addProperty("status", 4);
                clock.addProperty("finishStatus", 1);
                clock.addProperty("finishRemark", call.str("content", ""));
                return Reply.ok(clock);
            }
        });
        // A member of the clock-in's team joins it once, paying its apply money (fen).
        routes.add(CLOCK_APPLY, (call, state) -> {
            synchronized (state) {
                Store s = store(state);
                JsonObject clock = s.clocks.get(call.str("id", ""));
                if (clock == null) return Reply.fail("500", "活动不存在");
                String tid = str(clock, "tid");
                if (NimCloud.teamMemberType(tid, call.userId()) == null) return Reply.fail("500", "您不是该群成员");
                List<JsonObject> list = s.joins.computeIfAbsent(str(clock, "id"), k -> new ArrayList<>());
                for (JsonObject j : list) {
                    if (call.userId().equals(str(j, "userId"))) return Reply.fail("500", "您已报名");
                }
                long fen = fen(str(clock, "applyMoney"));
                Reply refused = pay(call, state, fen);
                if (refused != null) return refused;
                JsonObject user = state.user(call.userId());
                JsonObject join = new JsonObject();
                join.addProperty("id", "j" + (s.nextId++));
                join.addProperty("clockTaskId", Integer.parseInt(str(clock, "id").substring(1)));
                join.addProperty("clockTaskName", str(clock, "name"));
                join.addProperty("userId", call.userId());
                join.addProperty("nickName", user != null && user.has("nickName") ? user.get("nickName").getAsString() : "");
                join.addProperty("icon", user != null && user.has("icon") ? user.get("icon").getAsString() : "");
                join.addProperty("tid", tid);
                join.addProperty("tname", str(clock, "tname"));
                join.addProperty("applyMoney", fen);
                join.addProperty("status", 1);
                join.addProperty("createTime", State.now());
                list.add(join);
                clock.addProperty("applyNum", String.valueOf(list.size()));
                return Reply.ok(join);
            }
        });
        routes.add(CLOCK_JOINS, (call, state) -> {
            synchronized (state) {
                Store s = store(state);
                JsonObject clock = s.clocks.get(call.str("id", ""));
                if (clock == null) return Reply.fail("500", "活动不存在");
                if (!manages(str(clock, "tid"), call.userId())) return Reply.fail("500", "无权查看");
                Map<String, JsonObject> byId = new LinkedHashMap<>();
                for (JsonObject j : s.joins.getOrDefault(str(clock, "id"), new ArrayList<>())) byId.put(str(j, "id"), j);
                return Reply.ok(page(call, byId, j -> true));
            }
        });
    }

    /** Saves a new pin activity: as a draft (status 0), or published with its deposit paid. */
    private static Reply savePin(Call call, State state, boolean publish) {
        String tid = call.str("tid", "");
        if (!manages(tid, call.userId())) return Reply.fail("500", "无权创建");
        synchronized (state) {
            Store s = store(state);
            JsonObject pin = fields(call, new JsonObject());
            if (publish) {
                Reply refused = pay(call, state, pin.get("totalMoney").getAsLong());
                if (refused != null) return refused;
            }
            pin.addProperty("id", "p" + (s.nextId++));
            pin.addProperty("tid", tid);
            pin.addProperty("userId", call.userId());
            pin.addProperty("createTime", State.now());
            pin.addProperty("status", publish ? 1 : 0);
            pin.addProperty("type", publish ? 1 : 2);
            pin.addProperty("surplusMoney", pin.get("totalMoney").getAsLong());
            s.pins.put(pin.get("id").getAsString(), pin);
            return Reply.ok(pin);
        }
    }

    /** Changes a draft, publishing it with its deposit paid when asked to. */
    private static Reply updatePin(Call call, State state, boolean publish) {
        synchronized (state) {
            JsonObject pin = store(state).pins.get(call.str("id", ""));
            if (pin == null || pin.get("status").getAsInt() != 0) return Reply.fail("500", "草稿不存在");
            if (!manages(str(pin, "tid"), call.userId())) return Reply.fail("500", "无权操作");
            JsonObject changed = fields(call, pin.deepCopy());
            if (publish) {
                Reply refused = pay(call, state, changed.get("totalMoney").getAsLong());
                if (refused != null) return refused;
                changed.addProperty("status", 1);
                changed.addProperty("type", 1);
                changed.addProperty("surplusMoney", changed.get("totalMoney").getAsLong());
            }
            for (Map.Entry<String, JsonElement> e : changed.entrySet()) pin.add(e.getKey(), e.getValue());
            return Reply.ok(pin);
        }
    }

    /** Deletes a draft, or cancels a published activity (status 3: ended). */
    private static Reply removePin(Call call, State state, boolean draft) {
        synchronized (state) {
            Store s = store(state);
            JsonObject pin = s.pins.get(call.str("id", ""));
            if (pin == null || (pin.get("status").getAsInt() == 0) != draft) return Reply.fail("500", "活动不存在");
            if (!manages(str(pin, "tid"), call.userId())) return Reply.fail("500", "无权操作");
            if (draft) s.pins.remove(str(pin, "id"));
            else pin.addProperty("status", 3);
            return Reply.ok(new JsonObject());
        }
    }

    static JsonObject fields(Call call, JsonObject pin) {
        for (String f : new String[]{"name", "icon", "beginTime", "endTime", "taskDesc"}) {
            if (call.params.has(f) && !call.params.get(f).isJsonNull()) pin.addProperty(f, call.str(f, ""));
        }
        pin.addProperty("money", call.num("money", pin.has("money") ? pin.get("money").getAsInt() : 0));
        pin.addProperty("totalMoney", call.num("totalMoney", pin.has("totalMoney") ? pin.get("totalMoney").getAsInt() : 0));
        if (call.params.has("goodsList") && call.params.get("goodsList").isJsonArray()) {
            pin.add("goodsList", call.params.get("goodsList").deepCopy());
        }
        return pin;
    }

    private static Reply clockDetail(Call call, State state) {
        synchronized (state) {
            Store s = store(state);
            JsonObject clock = s.clocks.get(call.str("id", ""));
            if (clock == null) return Reply.fail("500", "活动不存在");
            JsonObject out = ChatClockEndpoints.decorate(state, clock, call.userId());
            for (JsonObject j : s.joins.getOrDefault(str(clock, "id"), new ArrayList<>())) {
                if (j.get("userId").getAsString().equals(call.userId())) out.addProperty("apply", 1);
            }
            return Reply.ok(out);
        }
    }

    /** Takes fen from the user's balance with the funds password, as ChatEndpoints' red packet does; null when paid. */
    static Reply pay(Call call, State state, long fen) {
        if (fen <= 0) return null;
        JsonObject account = MineEndpoints.store(state).of(call.userId());
        Reply passwordRefused = AccountEndpoints.checkPayPassword(call, state);
        if (passwordRefused != null) return passwordRefused;
        long balance = new BigDecimal(account.get("account").getAsString()).longValue();
        if (fen > balance) return Reply.fail(Reply.BAD_REQUEST, "余额不足");
        account.addProperty("account", String.valueOf(balance - fen));
        return null;
    }

    /** Only the team's owner and managers manage its activities. */
    static boolean manages(String tid, String userId) {
        if (userId == null) return false;
        TeamMemberType role = NimCloud.teamMemberType(tid, userId);
        return role == TeamMemberType.Owner || role == TeamMemberType.Manager;
    }

    /** A published pin activity's status by its times: 1 not begun, 2 running, 3 ended (also once cancelled). */
    static int statusOf(JsonObject pin) {
        int status = pin.get("status").getAsInt();
        if (status == 0 || status == 3) return status;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date());
        if (str(pin, "endTime").compareTo(now) < 0 && !str(pin, "endTime").isEmpty()) return 3;
        return str(pin, "beginTime").compareTo(now) > 0 ? 1 : 2;
    }

    private static JsonObject find(State state, Map<String, JsonObject> map, String id) {
        synchronized (state) {
            JsonObject found = map.get(id);
            return found == null ? null : found.deepCopy();
        }
    }

    private static long fen(String yuanOrFen) {
        try {
            return new BigDecimal(yuanOrFen == null || yuanOrFen.isEmpty() ? "0" : yuanOrFen).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** One page ({list, total}) of the entries that pass, newest first. */
    private static JsonObject page(Call call, Map<String, JsonObject> map, Predicate<JsonObject> keep) {
        int pageIndex = Math.max(1, call.num("pageIndex", 1));
        int pageSize = Math.max(1, call.num("pageSize", 10));
        List<JsonObject> matching = new ArrayList<>();
        synchronized (map) {
            for (JsonObject o : map.values()) {
                if (keep.test(o)) {
                    JsonObject copy = o.deepCopy();
                    if (copy.has("beginTime") && copy.has("money")) copy.addProperty("status", statusOf(o));
                    matching.add(0, copy);
                }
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
}
