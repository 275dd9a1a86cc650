/*
 * Part of the stand-in for the app's commerce backend: leaving and dismissing a team from its
 * profile page (com.app.chat.http.ChatApiService leaveTeam, removeTeam). The app quits or
 * dismisses the team on the IM service itself once the backend says OK; here the backend checks
 * the caller's role in the IM service stand-in (NimCloud): only the owner dismisses, and the owner
 * can't leave.
 */
package standin.backend;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

public final class ChatProfileEndpoints {
    public static final String LEAVE_TEAM = "/user/app/home/team/leaveTeam";   // tid
    public static final String REMOVE_TEAM = "/user/app/home/team/removeTeam"; // tid

    private ChatProfileEndpoints() {
    }

    static void register(Routes routes) {
        routes.add(LEAVE_TEAM, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            TeamMemberType role = NimCloud.teamMemberType(call.str("tid", ""), call.userId());
            if (role == null) return Reply.fail("500", "群不存在");
            if (role == TeamMemberType.Owner) return Reply.fail("500", "群主不能退出群聊");
            return Reply.ok(new JsonObject());
        });
        routes.add(REMOVE_TEAM, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            TeamMemberType role = NimCloud.teamMemberType(call.str("tid", ""), call.userId());
            if (role == null) return Reply.fail("500", "群不存在");
            if (role != TeamMemberType.Owner) return Reply.fail("500", "只有群主可以解散群聊");
            return Reply.ok(new JsonObject());
        });
    }
}
