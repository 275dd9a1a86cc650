/*
 * Part of the stand-in for the app's commerce backend: the team sign-in (com.app.chat.http.ChatApiService
 * selectAppTeamActive: tid; updateUserTeamActive: tid). It keeps each member's sign-in days per team
 * from what the app sent; a member signs in once a day; seven days make a round of rewards (in fen,
 * the store's reward table), and a missed day starts the round again. Members from the IM service stand-in.
 */
package standin.backend;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public final class ChatSignEndpoints {
    public static final String SIGN_INFO = "/user/app/home/change/selectAppTeamAcitve"; // tid
    public static final String SIGN_IN = "/user/app/home/active/updateUserTeamAcitve";   // tid
    private ChatSignEndpoints() {
    }

    /** The "chatSign" store: the reward table and each team's members' sign-in days. */
    public static final class Store {
        /** The reward of each day of a round, in fen. */
        public final int[] rewards = {10, 20, 30, 40, 50, 60, 100};
        /** Sign-in days by "tid/userId". */
        public final Map<String, TreeSet<LocalDate>> days = new HashMap<>();
    }

    public static Store store(State state) {
        return state.part("chatSign", Store::new);
    }

    /** The days signed in a row up to today, or up to yesterday when today is not signed yet. */
    private static int streak(TreeSet<LocalDate> days) {
        LocalDate day = LocalDate.now();
        if (!days.contains(day)) day = day.minusDays(1);
        int n = 0;
        while (days.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    static void register(Routes routes) {
        routes.add(SIGN_INFO, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            if (NimCloud.teamMemberType(tid, call.userId()) == null) return Reply.fail("500", "不是群成员");
            JsonObject info = new JsonObject();
            int[] rewards;
            synchronized (state) {
                rewards = store(state).rewards.clone();
                TreeSet<LocalDate> days = store(state).days.computeIfAbsent(tid + "/" + call.userId(), k -> new TreeSet<>());
                boolean today = days.contains(LocalDate.now());
                int streak = streak(days);
                info.addProperty("activeDays", streak);
                info.addProperty("activeTotalDays", days.size());
                info.addProperty("isActiveToday", today ? 1 : 0);
                // today's reward: the signed day's, or the one a sign-in now gets
                info.addProperty("todayMoney", String.valueOf(rewards[(today ? streak - 1 : streak) % 7]));
            }
            StringBuilder desc = new StringBuilder("<p>每天签到一次，连续签到7天为一轮，断签后从第1天重新计算。</p>");
            for (int i = 0; i < 7; i++) {
                info.addProperty("teamActive" + (i + 1), String.valueOf(rewards[i]));
                desc.append("<p>第").append(i + 1).append("天：").append(rewards[i] / 100.0).append("喵币</p>");
            }
            info.addProperty("teamAcitveDesc", desc.toString());
            return Reply.ok(info);
        });
        routes.add(SIGN_IN, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            if (NimCloud.teamMemberType(tid, call.userId()) == null) return Reply.fail("500", "不是群成员");
            synchronized (state) {
                if (!store(state).days.computeIfAbsent(tid + "/" + call.userId(), k -> new TreeSet<>()).add(LocalDate.now())) {
                    return Reply.fail("15000002", "今日已签到");
                }
            }
            return Reply.ok(new JsonObject());
        });
    }
}
