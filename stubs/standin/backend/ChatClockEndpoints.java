/*
 * Part of the stand-in for the app's commerce backend: the daily sign-ins of a team's clock-in
 * activities (com.app.chat.http.ChatApiService, /clockTask/), beside ChatActEndpoints, which keeps
 * the activities and their joins. A clock-in's status follows its dates (1 not yet open, 2 open for
 * joining, 3 running, 4 ended or finished); a member who joined signs in once a day in each of its
 * time slots while it runs, and the sign-ins are the activity's dynamics.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatClockEndpoints {
    private static final String CLOCK = "/user/app/home/clockTask/";
    public static final String SIGN = CLOCK + "insertClockDynamic";                    // teamPTClockActUserSignClock
    public static final String DYNAMICS = CLOCK + "selectClockTaskClockDynamicPage";   // teamPTClockActUserDynamic
    public static final String UPDATE = CLOCK + "updatePunchTheClockTask";             // teamPTClockActUpdate
    public static final String RUNNING = CLOCK + "selectStartPunchTheClockTask";       // teamPTClockActDoing: tid
    public static final String MY_STEPS = CLOCK + "selectClockTaskApplyClockAll";      // teamPTClockActUserMyStep: id

    /** Sign-ins (dynamics) by clock-in id, oldest first. */
    public static final class Store {
        public final Map<String, List<JsonObject>> signs = new LinkedHashMap<>();
        long nextId = 1;
    }

    public static Store store(State state) {
        return state.part("chatClock", Store::new);
    }

    private ChatClockEndpoints() {
    }

    static void register(Routes routes) {
        routes.add(RUNNING, ChatClockEndpoints::running);
        routes.add(MY_STEPS, ChatClockEndpoints::mySteps);
        routes.add(SIGN, (call, state) -> {
            synchronized (state) {
                JsonObject clock = ChatActEndpoints.store(state).clocks.get(call.str("id", ""));
                if (clock == null) return Reply.fail("500", "活动不存在");
                if (statusOf(clock) != 3) return Reply.fail("500", "活动不在进行中");
                JsonObject join = joinOf(state, clock, call.userId());
                if (join == null) return Reply.fail("500", "您未报名该活动");
                String timeId = call.str("timeId", "");
                if (slot(clock, timeId) == null) return Reply.fail("500", "打卡时段不存在");
                if (signedToday(state, str(clock, "id"), timeId, call.userId())) return Reply.fail("500", "该时段已打卡");
                if (call.str("content", "").isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "请输入内容");
                long now = System.currentTimeMillis();
                JsonObject sign = new JsonObject();
                sign.addProperty("id", "d" + (store(state).nextId++));
                sign.addProperty("clockTaskId", str(clock, "id"));
                sign.addProperty("timeId", timeId);
                sign.addProperty("content", call.str("content", ""));
                sign.addProperty("userId", call.userId());
                sign.addProperty("nickName", str(join, "nickName"));
                sign.addProperty("icon", str(join, "icon"));
                sign.addProperty("createTime", String.valueOf(now));
                sign.addProperty("updateTime", String.valueOf(now));
                sign.addProperty("serviceTime", State.now());
                sign.addProperty("serviceTimeLong", now);
                store(state).signs.computeIfAbsent(str(clock, "id"), k -> new ArrayList<>()).add(sign);
                join.addProperty("clockTotalNum", (join.has("clockTotalNum") ? join.get("clockTotalNum").getAsInt() : 0) + 1);
                return Reply.ok(sign);
            }
        });
        // An activity not yet open is changed by its team's managers; a higher reward money pays the difference.
        routes.add(UPDATE, (call, state) -> {
            synchronized (state) {
                JsonObject clock = ChatActEndpoints.store(state).clocks.get(call.str("id", ""));
                if (clock == null) return Reply.fail("500", "活动不存在");
                com.netease.nimlib.sdk.team.constant.TeamMemberType role = NimCloud.teamMemberType(str(clock, "tid"), call.userId());
                if (role != com.netease.nimlib.sdk.team.constant.TeamMemberType.Owner
                        && role != com.netease.nimlib.sdk.team.constant.TeamMemberType.Manager) return Reply.fail("500", "无权操作");
                if (statusOf(clock) != 1) return Reply.fail("500", "活动已开始，不能修改");
                long more = Long.parseLong(call.str("pondMoney", str(clock, "pondMoney").isEmpty() ? "0" : str(clock, "pondMoney")))
                        - Long.parseLong(str(clock, "pondMoney").isEmpty() ? "0" : str(clock, "pondMoney"));
                if (more < 0) return Reply.fail("500", "奖励基础金额不能低于之前金额");
                Reply refused = ChatActEndpoints.pay(call, state, more);
                if (refused != null) return refused;
                for (Map.Entry<String, JsonElement> e : call.params.entrySet()) {
                    if (!e.getKey().equals("payPassword") && !e.getKey().equals("enpd") && !e.getValue().isJsonNull()) clock.add(e.getKey(), e.getValue().deepCopy());
                }
                numberSlots(clock);
                return Reply.ok(clock);
            }
        });
        // The activity's sign-ins, newest first, for the members of its team.
        routes.add(DYNAMICS, (call, state) -> {
            synchronized (state) {
                JsonObject clock = ChatActEndpoints.store(state).clocks.get(call.str("id", ""));
                if (clock == null) return Reply.fail("500", "活动不存在");
                if (NimCloud.teamMemberType(str(clock, "tid"), call.userId()) == null) return Reply.fail("500", "您不是该群成员");
                List<JsonObject> signs = store(state).signs.getOrDefault(str(clock, "id"), new ArrayList<>());
                int pageIndex = Math.max(1, call.num("pageIndex", 1));
                int pageSize = Math.max(1, call.num("pageSize", 10));
                JsonArray list = new JsonArray();
                for (int i = signs.size() - 1 - (pageIndex - 1) * pageSize; i >= 0 && list.size() < pageSize; i--) {
                    list.add(signs.get(i).deepCopy());
                }
                JsonObject page = new JsonObject();
                page.add("list", list);
                page.addProperty("total", String.valueOf(signs.size()));
                return Reply.ok(page);
            }
        });
    }

    /** The team's clock-in that runs now (the newest), as the member sees it; none when none runs. */
    private static Reply running(Call call, State state) {
        String tid = call.str("tid", "");
        if (NimCloud.teamMemberType(tid, call.userId()) == null) return Reply.fail("500", "您不是该群成员");
        synchronized (state) {
            JsonObject found = null;
            for (JsonObject c : ChatActEndpoints.store(state).clocks.values()) {
                if (tid.equals(str(c, "tid")) && statusOf(c) == 3) found = c;
            }
            return Reply.ok(found == null ? null : decorate(state, found, call.userId()));
        }
    }

    /**
     * The member's days of a clock-in from its start to today (or its end): the sign-ins of each day,
     * done (1) when every time slot was signed, to do (0) today, not done (2) before.
     */
    private static Reply mySteps(Call call, State state) {
        synchronized (state) {
            JsonObject clock = ChatActEndpoints.store(state).clocks.get(call.str("id", ""));
            if (clock == null) return Reply.fail("500", "活动不存在");
            if (joinOf(state, clock, call.userId()) == null) return Reply.fail("500", "您未报名该活动");
            JsonArray steps = new JsonArray();
            String begin = str(clock, "beginTime");
            if (begin.length() < 10) return Reply.ok(steps);
            java.time.LocalDate today = java.time.LocalDate.now();
            java.time.LocalDate last = str(clock, "endTime").length() < 10 ? today
                    : java.time.LocalDate.parse(str(clock, "endTime").substring(0, 10));
            if (last.isAfter(today)) last = today;
            int slots = clock.has("clockTaskTimeList") && clock.get("clockTaskTimeList").isJsonArray()
                    ? clock.getAsJsonArray("clockTaskTimeList").size() : 1;
            long now = System.currentTimeMillis();
            for (java.time.LocalDate day = java.time.LocalDate.parse(begin.substring(0, 10)); !day.isAfter(last); day = day.plusDays(1)) {
                int number = 0;
                for (JsonObject sign : store(state).signs.getOrDefault(str(clock, "id"), new ArrayList<>())) {
                    if (str(sign, "userId").equals(call.userId()) && str(sign, "serviceTime").startsWith(day.toString())) number++;
                }
                JsonObject step = new JsonObject();
                step.addProperty("id", str(clock, "id") + "-" + day);
                step.addProperty("clockTaskId", str(clock, "id"));
                step.addProperty("userId", call.userId());
                step.addProperty("date", day.toString());
                step.addProperty("number", number);
                int status = number >= slots ? 1 : day.equals(today) ? 0 : 2;
                step.addProperty("status", status);
                step.addProperty("statusName", status == 1 ? "完成" : status == 0 ? "待完成" : "未完成");
                step.addProperty("createTime", day + " 00:00:00");
                step.addProperty("updateTime", State.now());
                step.addProperty("serviceTime", State.now());
                step.addProperty("serviceTimeLong", now);
                steps.add(step);
            }
            return Reply.ok(steps);
        }
    }

    /** The status by the activity's dates (yyyy-MM-dd or yyyy-MM-dd HH:mm:ss); 4 once finished. */
    static int statusOf(JsonObject clock) {
        if (clock.has("finishStatus") && clock.get("finishStatus").getAsInt() == 1) return 4;
        String now = State.now();
        if (!str(clock, "applyBeginTime").isEmpty() && now.compareTo(str(clock, "applyBeginTime")) < 0) return 1;
        if (!str(clock, "beginTime").isEmpty() && now.compareTo(str(clock, "beginTime")) < 0) return 2;
        String end = str(clock, "endTime");
        if (!end.isEmpty() && now.compareTo(end.length() == 10 ? end + " 23:59:59" : end) > 0) return 4;
        return 3;
    }

    /** A copy as the user sees it: its status, the server time, and each slot with the user's sign-in today. */
    static JsonObject decorate(State state, JsonObject clock, String userId) {
        JsonObject out = clock.deepCopy();
        long now = System.currentTimeMillis();
        out.addProperty("status", statusOf(clock));
        out.addProperty("serviceTime", State.now());
        out.addProperty("serviceTimeLong", now);
        if (out.has("clockTaskTimeList") && out.get("clockTaskTimeList").isJsonArray()) {
            for (JsonElement e : out.getAsJsonArray("clockTaskTimeList")) {
                JsonObject slot = e.getAsJsonObject();
                slot.addProperty("clockStatus", signedToday(state, str(clock, "id"), str(slot, "id"), userId) ? 1 : 0);
                slot.addProperty("serviceTimeLong", now);
                slot.addProperty("serviceTime", State.now());
            }
        }
        return out;
    }

    /** Gives each time slot of a new activity its id. */
    static void numberSlots(JsonObject clock) {
        if (!clock.has("clockTaskTimeList") || !clock.get("clockTaskTimeList").isJsonArray()) return;
        int n = 1;
        for (JsonElement e : clock.getAsJsonArray("clockTaskTimeList")) {
            e.getAsJsonObject().addProperty("id", str(clock, "id") + "t" + (n++));
            e.getAsJsonObject().addProperty("clockTaskId", str(clock, "id"));
        }
    }

    private static boolean signedToday(State state, String clockId, String timeId, String userId) {
        String today = State.now().substring(0, 10);
        for (JsonObject s : store(state).signs.getOrDefault(clockId, new ArrayList<>())) {
            if (str(s, "userId").equals(userId) && str(s, "timeId").equals(timeId)
                    && str(s, "serviceTime").startsWith(today)) return true;
        }
        return false;
    }

    private static JsonObject joinOf(State state, JsonObject clock, String userId) {
        for (JsonObject j : ChatActEndpoints.store(state).joins.getOrDefault(str(clock, "id"), new ArrayList<>())) {
            if (str(j, "userId").equals(userId)) return j;
        }
        return null;
    }

    private static JsonObject slot(JsonObject clock, String timeId) {
        if (!clock.has("clockTaskTimeList") || !clock.get("clockTaskTimeList").isJsonArray()) return null;
        for (JsonElement e : clock.getAsJsonArray("clockTaskTimeList")) {
            if (str(e.getAsJsonObject(), "id").equals(timeId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
