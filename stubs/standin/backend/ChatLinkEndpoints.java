/*
 * Part of the stand-in for the app's commerce backend: a team's links and services (com.app.chat.
 * http.ChatApiService selectTeamLinkByPage, selectUseTeamLink, saveTeamLinkRelation,
 * deleteTeamLinkRelation; appSelectAll, appSelectList, saveTeamWaiterRelation,
 * deleteTeamWaiterRelation). The links and services a team may take are kept by id (the store
 * starts with a few links; a test may change them); each team's choice is kept from what the app sent. Any member sees them; only the owner
 * and managers change them (roles from the IM service stand-in).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatLinkEndpoints {
    public static final String ALL_LINKS = "/user/app/home/teamLink/selectTeamLinkByPage";       // pageIndex, pageSize
    public static final String TEAM_LINKS = "/user/app/home/teamLink/selectUseTeamLink";         // tid
    public static final String SAVE_LINK = "/user/app/home/teamLink/saveTeamLinkRelation";       // tid, id
    public static final String DELETE_LINK = "/user/app/home/teamLink/deleteTeamLinkRelation";   // tid, id
    public static final String ALL_SERVICES = "/user/app/home/groupWaiter/appSelectAll";
    public static final String TEAM_SERVICES = "/user/app/home/setWaiter/appSelectList";         // tid
    public static final String SAVE_SERVICE = "/user/app/home/setWaiter/saveTeamWaiterRelation"; // tid, teamWaiterId
    public static final String DELETE_SERVICE = "/user/app/home/setWaiter/deleteTeamWaiterRelation"; // tid, teamWaiterId

    /** At most this many links are enabled in a team at once. */
    public static final int MAX_LINKS = 3;

    /**
     * The links (TeamLinkEntity: id, linkName, linkUrl) and services (TeamServiceEntity: id,
     * userId, waiterTitle, remark, icon) a team may take, by id; each team's, by tid, in the order
     * they were added.
     */
    public static final class Store {
        public final Map<String, JsonObject> links = new LinkedHashMap<>();
        public final Map<String, JsonObject> services = new LinkedHashMap<>();
        public final Map<String, List<String>> teamLinks = new LinkedHashMap<>();
        public final Map<String, List<String>> teamServices = new LinkedHashMap<>();

        /** The links a team may take, which the store starts with. */
        Store() {
            String[][] own = {{"1", "每日特价", "https://shop.example/daily"}, {"2", "品牌清仓", "https://shop.example/outlet"},
                    {"3", "本地生活", "https://shop.example/local"}};
            for (String[] l : own) {
                JsonObject link = new JsonObject();
                link.addProperty("id", l[0]);
                link.addProperty("linkName", l[1]);
                link.addProperty("linkUrl", l[2]);
                links.put(l[0], link);
            }
        }
    }

    public static Store store(State state) {
        return state.part("chatLink", Store::new);
    }

    private ChatLinkEndpoints() {
    }

    private static boolean manages(TeamMemberType role) {
        return role == TeamMemberType.Owner || role == TeamMemberType.Manager;
    }

    /** null when the caller may go on, else the refusal. */
    private static Reply refused(Call call, String tid, boolean change) {
        if (call.userId() == null) return Reply.notLoggedIn();
        TeamMemberType role = NimCloud.teamMemberType(tid, call.userId());
        if (role == null) return Reply.fail("500", "群不存在");
        if (change && !manages(role)) return Reply.fail("500", "无权修改");
        return null;
    }

    static void register(Routes routes) {
        routes.add(ALL_LINKS, (call, state) -> {
            int index = Math.max(1, Integer.parseInt(call.str("pageIndex", "1")));
            int size = Math.max(1, Integer.parseInt(call.str("pageSize", "20")));
            JsonArray list = new JsonArray();
            synchronized (state) {
                List<JsonObject> all = new ArrayList<>(store(state).links.values());
                for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) list.add(all.get(i).deepCopy());
                JsonObject page = new JsonObject();
                page.add("list", list);
                page.addProperty("total", String.valueOf(all.size()));
                return Reply.ok(page);
            }
        });
        routes.add(TEAM_LINKS, (call, state) -> {
            String tid = call.str("tid", "");
            Reply refusal = refused(call, tid, false);
            if (refusal != null) return refusal;
            return Reply.ok(teamOnes(store(state).links, store(state).teamLinks, tid, state));
        });
        routes.add(SAVE_LINK, (call, state) -> {
            String tid = call.str("tid", "");
            Reply refusal = refused(call, tid, true);
            if (refusal != null) return refusal;
            String id = call.str("id", "");
            synchronized (state) {
                JsonObject link = store(state).links.get(id);
                if (link == null) return Reply.fail("500", "链接不存在");
                List<String> own = store(state).teamLinks.computeIfAbsent(tid, t -> new ArrayList<>());
                if (!own.contains(id)) {
                    if (own.size() >= MAX_LINKS) return Reply.fail("500", "最多启用" + MAX_LINKS + "个链接");
                    own.add(id);
                }
                return Reply.ok(link.deepCopy());
            }
        });
        routes.add(DELETE_LINK, (call, state) -> {
            String tid = call.str("tid", "");
            Reply refusal = refused(call, tid, true);
            if (refusal != null) return refusal;
            synchronized (state) {
                store(state).teamLinks.getOrDefault(tid, new ArrayList<>()).remove(call.str("id", ""));
            }
            return Reply.ok(new JsonObject());
        });
        routes.add(ALL_SERVICES, (call, state) -> {
            JsonArray list = new JsonArray();
            synchronized (state) {
                for (JsonObject service : store(state).services.values()) list.add(service.deepCopy());
            }
            return Reply.ok(list);
        });
        // Each of the team's services, under teamWaiter.
        routes.add(TEAM_SERVICES, (call, state) -> {
            String tid = call.str("tid", "");
            Reply refusal = refused(call, tid, false);
            if (refusal != null) return refusal;
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement service : teamOnes(store(state).services, store(state).teamServices, tid, state)) {
                JsonObject relation = new JsonObject();
                relation.addProperty("tid", tid);
                relation.add("teamWaiter", service);
                list.add(relation);
            }
            return Reply.ok(list);
        });
        routes.add(SAVE_SERVICE, (call, state) -> {
            String tid = call.str("tid", "");
            Reply refusal = refused(call, tid, true);
            if (refusal != null) return refusal;
            String id = call.str("teamWaiterId", "");
            synchronized (state) {
                JsonObject service = store(state).services.get(id);
                if (service == null) return Reply.fail("500", "服务不存在");
                List<String> own = store(state).teamServices.computeIfAbsent(tid, t -> new ArrayList<>());
                if (!own.contains(id)) own.add(id);
                return Reply.ok(service.deepCopy());
            }
        });
        routes.add(DELETE_SERVICE, (call, state) -> {
            String tid = call.str("tid", "");
            Reply refusal = refused(call, tid, true);
            if (refusal != null) return refusal;
            synchronized (state) {
                store(state).teamServices.getOrDefault(tid, new ArrayList<>()).remove(call.str("teamWaiterId", ""));
            }
            return Reply.ok(new JsonObject());
        });
    }

    /** The team's chosen ones, in the order they were added. */
    private static JsonArray teamOnes(Map<String, JsonObject> all, Map<String, List<String>> chosen, String tid, State state) {
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (String id : chosen.getOrDefault(tid, new ArrayList<>())) {
                JsonObject one = all.get(id);
                if (one != null) list.add(one.deepCopy());
            }
        }
        return list;
    }
}
