/*
 * Part of the stand-in for the app's commerce backend: a team's members (com.app.chat.http.
 * ChatApiService kickTeamByOwner, muteTeamUser, changeUserTeamManager, removeUserTeamManager).
 * Roles and membership are the IM service stand-in's (NimCloud): the owner and managers remove
 * and mute plain members, only the owner removes or mutes a manager, and only the owner makes
 * or unmakes managers; nobody acts on the owner.
 */
package standin.backend;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.util.ArrayList;
import java.util.List;

public final class ChatMemberEndpoints {
    public static final String KICK = "/user/app/home/team/kickTeamByOwner";                // tid, userIds: "id1,id2", msg
    public static final String MUTE_USER = "/user/app/home/team/muteTeamUser";              // tid, userId, forbidMinute, muteType 1/0
    public static final String SET_MANAGER = "/user/app/home/team/changeUserTeamManager";   // tid, userId
    public static final String UNSET_MANAGER = "/user/app/home/team/removeUserTeamManager"; // tid, userId

    private ChatMemberEndpoints() {
    }

    /** Whether a member of role actor may remove or mute a member of role target. */
    private static boolean mayActOn(TeamMemberType actor, TeamMemberType target) {
        if (target == null || target == TeamMemberType.Owner) return false;
        if (actor == TeamMemberType.Owner) return true;
        return actor == TeamMemberType.Manager && target != TeamMemberType.Manager;
    }

    private static JsonObject team(State state, String tid) {
        synchronized (state) {
            return ChatMgmtEndpoints.team(state, tid).deepCopy();
        }
    }

    static void register(Routes routes) {
        routes.add(KICK, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            TeamMemberType role = NimCloud.teamMemberType(tid, call.userId());
            if (role == null) return Reply.fail("500", "群不存在");
            List<String> accounts = new ArrayList<>();
            for (String id : call.str("userIds", "").split(",")) {
                if (id.trim().isEmpty()) continue;
                if (!mayActOn(role, NimCloud.teamMemberType(tid, id.trim()))) return Reply.fail("500", "无权移除");
                accounts.add(id.trim());
            }
            if (accounts.isEmpty()) return Reply.fail("500", "请选择成员");
            NimCloud.removeTeamMembers(tid, accounts);
            return Reply.ok(team(state, tid));
        });
        routes.add(MUTE_USER, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            TeamMemberType role = NimCloud.teamMemberType(tid, call.userId());
            if (role == null) return Reply.fail("500", "群不存在");
            if (!mayActOn(role, NimCloud.teamMemberType(tid, call.str("userId", "")))) return Reply.fail("500", "无权禁言");
            return Reply.ok(team(state, tid));
        });
        routes.add(SET_MANAGER, (call, state) -> setRole(call, state, TeamMemberType.Manager));
        routes.add(UNSET_MANAGER, (call, state) -> setRole(call, state, TeamMemberType.Normal));
    }

    private static Reply setRole(Call call, State state, TeamMemberType type) {
        if (call.userId() == null) return Reply.notLoggedIn();
        String tid = call.str("tid", "");
        String userId = call.str("userId", "");
        TeamMemberType role = NimCloud.teamMemberType(tid, call.userId());
        if (role == null) return Reply.fail("500", "群不存在");
        if (role != TeamMemberType.Owner) return Reply.fail("500", "无权修改");
        TeamMemberType target = NimCloud.teamMemberType(tid, userId);
        if (target == null || target == TeamMemberType.Owner) return Reply.fail("500", "成员不存在");
        NimCloud.setTeamMemberType(tid, userId, type);
        return Reply.ok(team(state, tid));
    }
}
