/*
 * Part of the stand-in for the app's commerce backend: a team member's own custom data in the team
 * chat (com.app.chat.http.ChatApiService updateUserTeamCustom, sent when the member sets a message
 * on top). The real backend keeps it on the IM service's team member; here that is NimCloud.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.NimCloud;

import java.util.Map;

public final class ChatTeamChatEndpoints {
    public static final String UPDATE_MEMBER_CUSTOM = "/user/app/home/team/updateUserTeamCustom"; // tid, custom (JSON)

    private ChatTeamChatEndpoints() {
    }

    static void register(Routes routes) {
        // Only a member of the team sets its own custom data.
        routes.add(UPDATE_MEMBER_CUSTOM, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            String tid = call.str("tid", "");
            if (NimCloud.teamMemberType(tid, call.userId()) == null) return Reply.fail("500", "不是群成员");
            Map<String, Object> custom = new Gson().fromJson(call.str("custom", "{}"), new TypeToken<Map<String, Object>>() { }.getType());
            NimCloud.updateTeamMemberExtension(tid, call.userId(), custom);
            return Reply.ok(new JsonObject());
        });
    }
}
