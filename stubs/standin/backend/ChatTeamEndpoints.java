/*
 * Part of the stand-in for the app's commerce backend: creating a team chat from friends
 * (com.app.chat.http.ChatApiService checkSaveTeam, saveTeam, updateTeam), joining it and members'
 * names in it. The team itself lives in the IM service stand-in (NimCloud), as the real backend
 * makes it there.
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
    public static final String JOIN_BY_USER = "/user/app/home/team/joinTeamByUser";           // tid, msg: the user asks to join
    public static final String JOIN_BY_MANAGER = "/user/app/home/team/joinTeamByManager";     // tid, userIds, msg: a manager adds members
    public static final String RELATION = "/user/app/home/team/insertUserTeamRelation";       // tid, userId, isInitiative: a join the IM service made
    public static final String MEMBER_NICK = "/user/app/home/team/updateUserTeamNick";        // tid, userId, alias
    /** The code that tells the app to go on through the IM service (an application to join, or adding the members). */
    static final String THROUGH_IM = "0400010";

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
            synchronized (state) {
                JsonObject team = ChatMgmtEndpoints.team(state, tid);
                team.addProperty("tname", owner);
                team.addProperty("owner", owner);
                team.addProperty("members", String.join(",", members));
                team.addProperty("teamMembers", members.size() + 1);
                team.addProperty("createTime", State.now());
                return Reply.ok(team.deepCopy());
            }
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
        // A user not yet in the team applies through the IM service, which asks the team's managers.
        routes.add(JOIN_BY_USER, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            if (NimCloud.teamMemberType(call.str("tid", ""), call.userId()) != null) return Reply.fail("500", "您已是群成员");
            return Reply.fail(THROUGH_IM, "请等待管理员审核");
        });
        // Only the owner and managers add members; the app then adds them through the IM service.
        routes.add(JOIN_BY_MANAGER, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            TeamMemberType role = NimCloud.teamMemberType(call.str("tid", ""), call.userId());
            if (role != TeamMemberType.Owner && role != TeamMemberType.Manager) return Reply.fail("500", "无权邀请成员");
            if (call.str("userIds", "").trim().isEmpty()) return Reply.fail("500", "请选择好友");
            return Reply.fail(THROUGH_IM, "");
        });
        // The backend's record of a member the IM service let in: the member must be in the team by now.
        routes.add(RELATION, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            String userId = call.str("userId", call.userId());
            if (NimCloud.teamMemberType(tid, userId) == null) return Reply.fail("500", "不是群成员");
            JsonObject relation = new JsonObject();
            relation.addProperty("tid", tid);
            relation.addProperty("userId", userId);
            relation.addProperty("isInitiative", call.str("isInitiative", "0"));
            relation.addProperty("createTime", State.now());
            return Reply.ok(relation);
        });
        // A member's name in the team: one's own, or another's by the owner or a manager.
        routes.add(MEMBER_NICK, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            String userId = call.str("userId", call.userId());
            TeamMemberType role = NimCloud.teamMemberType(tid, call.userId());
            if (role == null || NimCloud.teamMemberType(tid, userId) == null) return Reply.fail("500", "不是群成员");
            if (!userId.equals(call.userId()) && role != TeamMemberType.Owner && role != TeamMemberType.Manager) {
                return Reply.fail("500", "无权修改");
            }
            NimCloud.setTeamMemberNick(tid, userId, call.str("alias", ""));
            return Reply.fail(Reply.OK, "修改成功");
        });
    }
}
