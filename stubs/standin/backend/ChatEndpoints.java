/*
 * Part of the stand-in for the app's commerce backend: the chat part's endpoints
 * (com.app.chat.http.ChatApiService), answered from the shared users.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class ChatEndpoints {
    public static final String SEARCH_USER = "/user/app/home/user/selectUserByKeyWord"; // AddFriendActivity: keyWord

    private ChatEndpoints() {
    }

    static void register(Routes routes) {
        // A user whose id (the IM account) or mobile number is the keyword.
        routes.add(SEARCH_USER, (call, state) -> {
            String key = call.str("keyWord", "").trim();
            JsonArray found = new JsonArray();
            if (key.isEmpty()) return Reply.ok(found);
            synchronized (state) {
                JsonObject byId = state.user(key);
                JsonObject byMobile = state.findByMobile(key);
                for (JsonObject u : new JsonObject[]{byId, byMobile}) {
                    if (u == null || found.contains(card(u))) continue;
                    found.add(card(u));
                }
            }
            return Reply.ok(found);
        });
    }

    private static JsonObject card(JsonObject user) {
        JsonObject c = new JsonObject();
        for (String key : new String[]{"userId", "nickName", "icon", "mobile"}) {
            if (user.has(key)) c.add(key, user.get(key));
        }
        return c;
    }
}
