/*
 * Part of the stand-in for the app's commerce backend: a team's cash-coupon activities
 * (com.app.chat.http.ChatApiService, /user/app/home/couponTask/...). The team's owner and managers
 * (as the IM service stand-in, NimCloud, holds the roles) create activities, paid from their
 * balance (the mine store's account, in fen as the app reads it), or keep them as drafts; they cancel
 * or finish them. The team's members take coupons, each a join record.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatCouponEndpoints {
    public static final String SAVE_DRAFT = "/user/app/home/couponTask/insertCouponTask";              // createNewComsCopActToDraft(TeamCopItemEntity)
    public static final String UPDATE_DRAFT = "/user/app/home/couponTask/updateCouponTaskDraft";       // updateComCopDraftAct(TeamCopItemEntity)
    public static final String DELETE_DRAFT = "/user/app/home/couponTask/deleteCouponTask";            // deleteTeamCopDraftList: id
    public static final String DRAFTS = "/user/app/home/couponTask/selectDraftCouponTask";             // getTeamCopDraftList: tid, pageIndex
    public static final String CREATE_AND_PAY = "/user/app/home/couponTask/insertCouponTaskAndPay";    // createNewComsCopActWithPay(TeamCopItemEntity, enpd)
    public static final String DRAFT_AND_PAY = "/user/app/home/couponTask/updateCouponTaskDraftAndPay"; // createComCopActFromDraft(TeamCopItemEntity, enpd)
    public static final String CANCEL = "/user/app/home/couponTask/cancelCouponTask";                  // cancleActItem: id (a pending activity)
    public static final String FINISH = "/user/app/home/couponTask/updateCouponTaskOver";              // finishActItem: id (an activity in progress)
    public static final String LIST = "/user/app/home/couponTask/selectCouponTaskStatusPage";          // getTeamCopList: tid, status, pageIndex
    public static final String USER_LIST = "/user/app/home/couponTask/selectUserCouponTaskStatusPage"; // getTeamUserCopList: tid, isGet (2: not taken yet, 1: taken)
    public static final String UPDATE_PENDING = "/user/app/home/couponTask/updateCouponTaskNoBegin";    // updateComCopPreAct(TeamCopItemEntity, enpd)
    public static final String UPDATE_ACTING = "/user/app/home/couponTask/updateCouponTaskBegin";       // updateComCopActingAct(TeamCopItemEntity, enpd)
    public static final String TEAM_LEVELS = "/user/app/home/userTeamLvl/selectUserTeamLvlList";       // selectUserTeamLvlList: the member levels a coupon may be for
    public static final String DETAIL = "/user/app/home/couponTask/selectCouponTaskDetail";            // selectedTeamCopActDet: id
    public static final String TAKE = "/user/app/home/couponTask/insertCouponTaskUser";                // receiveTeamComCop: id
    public static final String RECORDS = "/user/app/home/couponTask/selectAPPCouponUserPage";          // teamComCopUsedRecordList: couponTaskId, isUse
    public static final String PLATFORMS = "/user/app/open/couponTask/selectPlatformList";             // selectPlatformList: the platforms an activity may name

    /** Status of a paid activity (TeamComsCopMAdapter): 1 pending, 2 in progress, 3 ended, 4 cancelled. */
    static final int PENDING = 1, ACTING = 2, ENDED = 3, CANCELLED = 4;
    /** type: 1 a paid activity, 2 a draft */
    static final int PAID = 1, DRAFT = 2;

    /** The activities and drafts by id (TeamCopItemEntity's fields), and each one's join records. */
    public static final class Store {
        public final Map<String, JsonObject> tasks = new LinkedHashMap<>();
        public final Map<String, List<JsonObject>> joins = new LinkedHashMap<>();
        /** the platforms the backend offers (PlatEntity: codeName, desc) */
        public final JsonArray platforms = new JsonArray();
        /** the member levels an activity may be for (TeamEntity: id, name) */
        public final JsonArray teamLevels = new JsonArray();
        long nextId = 1;

        Store() {
            String[][] plats = {{"TAOBAO", "淘宝"}, {"JD", "京东"}, {"PDD", "拼多多"}, {"WPH", "唯品会"}, {"SN", "苏宁"}};
            for (String[] p : plats) {
                JsonObject platform = new JsonObject();
                platform.addProperty("codeName", p[0]);
                platform.addProperty("desc", p[1]);
                platforms.add(platform);
            }
            String[] names = {"普通成员", "活跃成员", "核心成员"};
            for (int i = 0; i < names.length; i++) {
                JsonObject level = new JsonObject();
                level.addProperty("id", String.valueOf(i + 1));
                level.addProperty("name", names[i]);
                teamLevels.add(level);
            }
        }
    }

    public static Store store(State state) {
        return state.part("chatCoupon", Store::new);
    }

    private ChatCouponEndpoints() {
    }

    static void register(Routes routes) {
        routes.add(SAVE_DRAFT, (call, state) -> save(call, state, null, DRAFT));
        routes.add(UPDATE_DRAFT, (call, state) -> save(call, state, draft(call, state), DRAFT));
        routes.add(CREATE_AND_PAY, (call, state) -> save(call, state, null, PAID));
        routes.add(DRAFT_AND_PAY, (call, state) -> save(call, state, draft(call, state), PAID));
        routes.add(DELETE_DRAFT, (call, state) -> {
            JsonObject draft = draft(call, state);
            Reply refused = refuse(call, draft);
            if (refused != null) return refused;
            synchronized (state) {
                store(state).tasks.remove(draft.get("id").getAsString());
            }
            return Reply.ok(new JsonObject());
        });
        routes.add(DRAFTS, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            return Reply.ok(page(call, tasks(state, t -> tid.equals(str(t, "tid")) && num(t, "type") == DRAFT)));
        });
        routes.add(LIST, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            int status = call.num("status", ACTING);
            return Reply.ok(page(call, tasks(state, t -> tid.equals(str(t, "tid")) && num(t, "type") == PAID
                    && num(t, "status") == status)));
        });
        // A member's view of the team's activities: those in progress the member has taken no
        // coupon of yet (2), or those the member has taken coupons of (1); each says how many.
        routes.add(USER_LIST, (call, state) -> {
            String me = call.userId();
            if (me == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            boolean taken = call.num("isGet", 2) == 1;
            synchronized (state) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject t : tasks(state, t -> tid.equals(str(t, "tid")) && num(t, "type") == PAID)) {
                    JsonObject row = forUser(state, t, me);
                    if (taken ? num(row, "thisUserGetNum") > 0 : num(t, "status") == ACTING && num(row, "thisUserGetNum") == 0) rows.add(row);
                }
                return Reply.ok(page(call, rows));
            }
        });
        routes.add(DETAIL, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            synchronized (state) {
                JsonObject task = store(state).tasks.get(call.str("id", ""));
                if (task == null) {
                    // the same path serves the cash-coupon tasks that mine's pages show
                    MineIncomeEndpoints.Store mine = MineIncomeEndpoints.store(state);
                    synchronized (mine) {
                        JsonObject other = mine.couponTasks.get(call.str("id", ""));
                        return other == null ? Reply.fail(Reply.NOT_FOUND, "活动不存在") : Reply.ok(other.deepCopy());
                    }
                }
                return Reply.ok(forUser(state, task, call.userId()));
            }
        });
        // A team member takes one coupon of an activity in progress, within the per-member limit
        // (userMax) and the coupons left (couponNum).
        routes.add(TAKE, (call, state) -> {
            String me = call.userId();
            if (me == null) return Reply.notLoggedIn();
            synchronized (state) {
                JsonObject task = store(state).tasks.get(call.str("id", ""));
                if (task == null || num(task, "type") != PAID) return Reply.fail(Reply.NOT_FOUND, "活动不存在");
                if (NimCloud.teamMemberType(str(task, "tid"), me) == null) return Reply.fail(Reply.BAD_REQUEST, "您不是该群成员");
                if (num(task, "status") != ACTING) return Reply.fail(Reply.BAD_REQUEST, "活动未在进行中");
                List<JsonObject> joins = store(state).joins.computeIfAbsent(str(task, "id"), k -> new ArrayList<>());
                int mine = 0;
                for (JsonObject j : joins) if (me.equals(str(j, "userId"))) mine++;
                if (mine >= num(task, "userMax")) return Reply.fail(Reply.BAD_REQUEST, "您已达到领取上限");
                if (joins.size() >= num(task, "couponNum")) return Reply.fail(Reply.BAD_REQUEST, "现金券已领完");
                JsonObject user = state.user(me);
                JsonObject join = new JsonObject();
                join.addProperty("id", str(task, "id") + "-" + (joins.size() + 1));
                join.addProperty("userId", me);
                join.addProperty("userName", user == null ? me : str(user, "nickName"));
                join.addProperty("userGetTime", State.now());
                join.addProperty("isUse", 0);
                joins.add(join);
                task.addProperty("userGetNum", joins.size());
                return Reply.ok(new JsonObject());
            }
        });
        // The join records of an activity, for its owner or managers: all of them, or the used ones (isUse 1).
        routes.add(RECORDS, (call, state) -> {
            synchronized (state) {
                JsonObject task = store(state).tasks.get(call.str("couponTaskId", ""));
                Reply refused = refuse(call, task);
                if (refused != null) return refused;
                boolean used = call.num("isUse", 0) == 1;
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject j : store(state).joins.getOrDefault(str(task, "id"), new ArrayList<>())) {
                    if (!used || num(j, "isUse") == 1) rows.add(j);
                }
                return Reply.ok(page(call, rows));
            }
        });
        // Cancelling a pending activity gives back what was paid; finishing one in progress gives
        // back the coupons not taken.
        routes.add(PLATFORMS, (call, state) -> {
            synchronized (state) {
                return Reply.ok(store(state).platforms.deepCopy());
            }
        });
        routes.add(UPDATE_PENDING, (call, state) -> update(call, state, PENDING));
        routes.add(UPDATE_ACTING, (call, state) -> update(call, state, ACTING));
        routes.add(TEAM_LEVELS, (call, state) -> {
            synchronized (state) {
                return Reply.ok(store(state).teamLevels.deepCopy());
            }
        });
        routes.add(CANCEL, (call, state) -> close(call, state, PENDING, CANCELLED));
        routes.add(FINISH, (call, state) -> close(call, state, ACTING, ENDED));
    }

    /** The draft the call names (id), or null. */
    private static JsonObject draft(Call call, State state) {
        synchronized (state) {
            JsonObject task = store(state).tasks.get(call.str("id", ""));
            return task != null && num(task, "type") == DRAFT ? task : null;
        }
    }

    /** Why the caller may not manage the task's team, or null when the caller may. */
    private static Reply refuse(Call call, JsonObject task) {
        if (call.userId() == null) return Reply.notLoggedIn();
        if (task == null) return Reply.fail(Reply.NOT_FOUND, "活动不存在");
        return manages(str(task, "tid"), call.userId()) ? null : Reply.fail(Reply.BAD_REQUEST, "仅群主或管理员可操作");
    }

    private static boolean manages(String tid, String userId) {
        TeamMemberType role = NimCloud.teamMemberType(tid, userId);
        return role == TeamMemberType.Owner || role == TeamMemberType.Manager;
    }

    /**
     * Saves what the app sent as a draft, or as a paid activity: the whole amount (couponMoney fen
     * times couponNum) comes off the caller's balance, with the funds password set and sent.
     */
    private static Reply save(Call call, State state, JsonObject existing, int type) {
        String me = call.userId();
        if (me == null) return Reply.notLoggedIn();
        if (call.params.has("id") && num(call.params, "id") > 0 && existing == null) return Reply.fail(Reply.NOT_FOUND, "草稿不存在");
        String tid = existing != null ? str(existing, "tid") : call.str("tid", "");
        if (!manages(tid, me)) return Reply.fail(Reply.BAD_REQUEST, "仅群主或管理员可操作");
        synchronized (state) {
            JsonObject task = existing != null ? existing : new JsonObject();
            for (Map.Entry<String, JsonElement> e : call.params.entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("enpd") && !e.getValue().isJsonNull()) task.add(e.getKey(), e.getValue());
            }
            // money is kept in whole fen (the app sends "200.0")
            if (task.has("couponMoney")) task.addProperty("couponMoney", String.valueOf(fen(task, "couponMoney")));
            if (type == PAID) {
                long total = fen(task, "couponMoney") * num(task, "couponNum");
                if (total <= 0) return Reply.fail(Reply.BAD_REQUEST, "请输入现金券金额和数量");
                JsonObject account = MineEndpoints.store(state).of(me);
                Reply passwordRefused = AccountEndpoints.checkPayPassword(call, state);
                if (passwordRefused != null) return passwordRefused;
                long balance = fen(account, "account");
                if (total > balance) return Reply.fail(Reply.BAD_REQUEST, "余额不足");
                account.addProperty("account", String.valueOf(balance - total));
                task.addProperty("totalMoney", String.valueOf(total));
                String begin = str(task, "beginTime");
                task.addProperty("status", begin.compareTo(State.now()) > 0 ? PENDING : ACTING);
            }
            if (existing == null) {
                task.addProperty("id", store(state).nextId++);
                task.addProperty("userId", me);
                task.addProperty("createTime", State.now());
                store(state).tasks.put(str(task, "id"), task);
            }
            task.addProperty("tid", tid);
            task.addProperty("type", type);
            task.addProperty("updateTime", State.now());
            return Reply.ok(new JsonObject());
        }
    }

    /**
     * Changes a paid activity that is pending (any field) or in progress (not its coupon money nor
     * its start, nor fewer coupons than taken): more coupons are paid from the caller's balance with
     * the funds password, fewer go back to it.
     */
    private static Reply update(Call call, State state, int status) {
        synchronized (state) {
            JsonObject task = store(state).tasks.get(call.str("id", ""));
            Reply refused = refuse(call, task);
            if (refused != null) return refused;
            if (num(task, "type") != PAID || num(task, "status") != status) return Reply.fail(Reply.BAD_REQUEST, "活动状态已变化");
            JsonObject changed = task.deepCopy();
            for (Map.Entry<String, JsonElement> e : call.params.entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("enpd") && !e.getValue().isJsonNull()) changed.add(e.getKey(), e.getValue());
            }
            if (changed.has("couponMoney")) changed.addProperty("couponMoney", String.valueOf(fen(changed, "couponMoney")));
            if (status == ACTING) {
                changed.add("couponMoney", task.get("couponMoney"));
                if (task.has("beginTime")) changed.add("beginTime", task.get("beginTime"));
                int taken = store(state).joins.getOrDefault(str(task, "id"), new ArrayList<>()).size();
                if (num(changed, "couponNum") < taken) return Reply.fail(Reply.BAD_REQUEST, "数量不能少于已领取的数量");
            }
            long total = fen(changed, "couponMoney") * num(changed, "couponNum");
            if (total <= 0) return Reply.fail(Reply.BAD_REQUEST, "请输入现金券金额和数量");
            long more = total - fen(task, "totalMoney");
            JsonObject account = MineEndpoints.store(state).of(call.userId());
            if (more > 0) {
                Reply passwordRefused = AccountEndpoints.checkPayPassword(call, state);
                if (passwordRefused != null) return passwordRefused;
                if (more > fen(account, "account")) return Reply.fail(Reply.BAD_REQUEST, "余额不足");
            }
            account.addProperty("account", String.valueOf(fen(account, "account") - more));
            changed.addProperty("totalMoney", String.valueOf(total));
            changed.addProperty("status", status == PENDING && str(changed, "beginTime").compareTo(State.now()) <= 0 ? ACTING : status);
            changed.addProperty("updateTime", State.now());
            for (Map.Entry<String, JsonElement> e : changed.entrySet()) task.add(e.getKey(), e.getValue());
            return Reply.ok(new JsonObject());
        }
    }

    private static Reply close(Call call, State state, int from, int to) {
        synchronized (state) {
            JsonObject task = store(state).tasks.get(call.str("id", ""));
            Reply refused = refuse(call, task);
            if (refused != null) return refused;
            if (num(task, "type") != PAID || num(task, "status") != from) return Reply.fail(Reply.BAD_REQUEST, "活动状态已变化");
            int taken = store(state).joins.getOrDefault(str(task, "id"), new ArrayList<>()).size();
            long back = fen(task, "couponMoney") * Math.max(0, num(task, "couponNum") - taken);
            JsonObject account = MineEndpoints.store(state).of(str(task, "userId"));
            account.addProperty("account", String.valueOf(fen(account, "account") + back));
            task.addProperty("status", to);
            return Reply.ok(new JsonObject());
        }
    }

    /** A copy of the task with the coupons the user has taken of it. */
    private static JsonObject forUser(State state, JsonObject task, String userId) {
        JsonObject row = task.deepCopy();
        int mine = 0;
        for (JsonObject j : store(state).joins.getOrDefault(str(task, "id"), new ArrayList<>())) {
            if (userId.equals(str(j, "userId"))) mine++;
        }
        row.addProperty("thisUserGetNum", mine);
        return row;
    }

    private static List<JsonObject> tasks(State state, java.util.function.Predicate<JsonObject> filter) {
        synchronized (state) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : store(state).tasks.values()) if (filter.test(t)) rows.add(t);
            java.util.Collections.reverse(rows);
            return rows;
        }
    }

    private static JsonObject page(Call call, List<JsonObject> rows) {
        int pageIndex = Math.max(1, call.num("pageIndex", 1));
        int pageSize = Math.max(1, call.num("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(rows.size(), pageIndex * pageSize); i++) list.add(rows.get(i));
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", String.valueOf(rows.size()));
        return page;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String name) {
        try {
            return (long) Double.parseDouble(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A money field in fen ("1250.0" from the app is 1250). */
    private static long fen(JsonObject o, String name) {
        try {
            return Math.round(Double.parseDouble(str(o, name)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
