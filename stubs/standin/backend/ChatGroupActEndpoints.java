/*
 * Part of the stand-in for the app's commerce backend: the team activity page's owner-active
 * (sign-in) switch (com.app.chat.http.ChatApiService updateTeamActiveStatus: tid,
 * teamActiveStatus). The status is kept with the team's record of ChatTeamEndpoints, which
 * selectTeamInfoByTid (ChatMgmtEndpoints) answers as teamOwnerActiveStatus. The team's owner and
 * managers change it (roles from the IM service stand-in).
 */
package standin.backend;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

public final class ChatGroupActEndpoints {
    public static final String ACTIVE_STATUS = "/user/app/home/active/updateTeamAcitveStatus"; // tid, teamActiveStatus

    private ChatGroupActEndpoints() {
    }

    static void register(Routes routes) {
        routes.add(ACTIVE_STATUS, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            TeamMemberType role = NimCloud.teamMemberType(tid, call.userId());
            if (role == null) return Reply.fail("500", "群不存在");
            if (role != TeamMemberType.Owner && role != TeamMemberType.Manager) return Reply.fail("500", "无权修改");
            JsonObject team;
            synchronized (state) {
                team = ChatMgmtEndpoints.team(state, tid);
                team.addProperty("teamOwnerActiveStatus", call.num("teamActiveStatus", 0));
            }
            return Reply.ok(team);
        });
    }
}
