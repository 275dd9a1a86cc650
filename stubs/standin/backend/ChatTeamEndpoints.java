/*
 * Part of the stand-in for the app's commerce backend: creating a team chat from friends
 * (com.app.chat.http.ChatApiService checkSaveTeam, saveTeam, updateTeam). The team itself lives
 * in the IM service stand-in (NimCloud), as the real backend makes it there.
 */
package standin.backend;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ChatTeamEndpoints {
    public static final String CHECK_CREATE = "/user/app/home/team/checkCreateTeam"; // may the user create a team
    public static final String SAVE_TEAM = "/user/app/home/team/saveTeam";            // userIds: "id1,id2"
    public static final String UPDATE_TEAM = "/user/app/home/team/updateTeam";        // tid, tname, icon, intro

    /** The teams made here, by tid (SaveTeamEntity: tid, tname, owner, members, icon, createTime). */
    public static final class Store {
        public final Map<String, JsonObject> teams = new java.util.LinkedHashMap<>();
    }

    public static Store store(State state) {
        return state.part("chatTeam", Store::new);
    }

    private ChatTeamEndpoints() {
    }

    static void register(Routes routes) {
        routes.add(CHECK_CREATE, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            return Reply.ok(new JsonObject());
        });
        // The owner is the session's user; the members are the ids chosen.
        routes.add(SAVE_TEAM, (call, state) -> {
            String owner = call.userId();
            if (owner == null) return Reply.notLoggedIn();
            List<String> members = new ArrayList<>();
            for (String id : call.str("userIds", "").split(",")) {
                if (!id.trim().isEmpty() && !id.trim().equals(owner)) members.add(id.trim());
            }
            if (members.isEmpty()) return Reply.fail("500", "请选择好友");
            String tid = NimCloud.createTeam(null, owner, owner, TeamTypeEnum.Advanced, members);
            JsonObject team = new JsonObject();
            team.addProperty("tid", tid);
            team.addProperty("tname", owner);
            team.addProperty("owner", owner);
            team.addProperty("members", String.join(",", members));
            team.addProperty("teamMembers", members.size() + 1);
            team.addProperty("createTime", State.now());
            synchronized (state) {
                store(state).teams.put(tid, team);
            }
            return Reply.ok(team);
        });
        // The team's owner and its managers may change it (the app shows team management to them
        // only): its name, icon, and the settings of ChatMgmtEndpoints.SETTINGS.
        routes.add(UPDATE_TEAM, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            TeamMemberType role = NimCloud.teamMemberType(tid, call.userId());
            if (role == null) return Reply.fail("500", "群不存在");
            if (role != TeamMemberType.Owner && role != TeamMemberType.Manager) return Reply.fail("500", "无权修改");
            JsonObject team;
            synchronized (state) {
                team = ChatMgmtEndpoints.team(state, tid);
                for (String field : ChatMgmtEndpoints.SETTINGS) {
                    int value = call.num(field, -1);
                    if (value != -1) team.addProperty(field, value);
                }
            }
            String name = call.str("tname", null);
            String icon = call.str("icon", null);
            if (name != null) {
                team.addProperty("tname", name);
                NimCloud.updateTeamField(tid, TeamFieldEnum.Name, name);
            }
            if (icon != null) {
                team.addProperty("icon", icon);
                NimCloud.updateTeamField(tid, TeamFieldEnum.ICON, icon);
            }
            String intro = call.str("intro", null);
            if (intro != null) {
                team.addProperty("intro", intro);
                NimCloud.updateTeamField(tid, TeamFieldEnum.Introduce, intro);
            }
            return Reply.ok(team);
        });
    }
}
