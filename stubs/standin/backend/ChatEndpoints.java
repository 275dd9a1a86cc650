/*
 * Part of the stand-in for the app's commerce backend: the chat part's endpoints
 * (com.app.chat.http.ChatApiService), answered from the shared users.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class ChatEndpoints {
    public static final String SEARCH_USER = "/user/app/home/user/selectUserByKeyWord"; // AddFriendActivity: keyWord
    public static final String ROBOT_WELCOME = "/user/app/open/waiterRobot/selectWaiterRobotByOne";   // the service robot's greeting
    public static final String ROBOT_HOT = "/user/app/open/waiterRobot/selectHotWaiterRobot";         // its hot questions
    public static final String ROBOT_INFO = "/user/app/open/waiterRobot/selectWaiterByRobot";        // the robot waiter's card
    public static final String LABOR_WAITER = "/user/app/open/waiterRobot/selectLaborWaiter";         // the human waiter's IM account
    public static final String ROBOT_ASK = "/user/app/open/waiterRobot/selectAPPWaiterRobotList";     // RobtAskParm: keyword, id

    /** The service robot's answers (RobDataMsgEntity: id, keyword, title, content, contentType, isHot) and its greeting. */
    public static final class Store {
        public final JsonArray answers = new JsonArray();
        public JsonObject welcome;
        /** CustomerEntity: userId, name, icon, img */
        public JsonObject robot;
        /** the IM account of the human waiter */
        public String laborWaiter;
    }

    public static Store store(State state) {
        return state.part("chat", Store::new);
    }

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
        routes.add(ROBOT_INFO, (call, state) -> {
            synchronized (state) {
                JsonObject robot = store(state).robot;
                return robot == null ? Reply.fail(Reply.NOT_FOUND, "暂无客服") : Reply.ok(robot.deepCopy());
            }
        });
        routes.add(LABOR_WAITER, (call, state) -> {
            synchronized (state) {
                String waiter = store(state).laborWaiter;
                if (waiter == null) return Reply.fail(Reply.NOT_FOUND, "暂无人工客服");
                JsonObject r = new JsonObject();
                r.addProperty("paraValue", waiter);
                return Reply.ok(r);
            }
        });
        routes.add(ROBOT_WELCOME, (call, state) -> {
            Store store = store(state);
            synchronized (state) {
                return store.welcome == null ? Reply.fail(Reply.NOT_FOUND, "暂无欢迎语") : Reply.ok(answer(store.welcome));
            }
        });
        routes.add(ROBOT_HOT, (call, state) -> {
            JsonArray hot = new JsonArray();
            synchronized (state) {
                for (int i = 0; i < store(state).answers.size(); i++) {
                    JsonObject a = store(state).answers.get(i).getAsJsonObject();
                    if (a.has("isHot") && a.get("isHot").getAsInt() == 1) hot.add(answer(a));
                }
            }
            return Reply.ok(hot);
        });
        // A tapped question comes by its id; a typed one matches answers whose keyword or title it
        // contains, or that contain it.
        routes.add(ROBOT_ASK, (call, state) -> {
            String id = call.str("id", "");
            String words = call.str("keyword", "").trim();
            JsonArray found = new JsonArray();
            synchronized (state) {
                for (int i = 0; i < store(state).answers.size(); i++) {
                    JsonObject a = store(state).answers.get(i).getAsJsonObject();
                    boolean hit;
                    if (!id.isEmpty()) {
                        hit = id.equals(a.get("id").getAsString());
                    } else {
                        hit = !words.isEmpty() && (matches(words, a, "keyword") || matches(words, a, "title"));
                    }
                    if (hit) found.add(answer(a));
                }
            }
            return Reply.ok(found);
        });
    }

    private static boolean matches(String words, JsonObject answer, String key) {
        if (!answer.has(key)) return false;
        String v = answer.get(key).getAsString();
        return !v.isEmpty() && (words.contains(v) || v.contains(words));
    }

    /** An answer with every field the app's entity reads. */
    private static JsonObject answer(JsonObject a) {
        JsonObject r = a.deepCopy();
        for (String key : new String[]{"content", "createTime", "keyword", "serviceTime", "skipPlate", "title", "updateTime", "waiter"}) {
            if (!r.has(key)) r.addProperty(key, "");
        }
        for (String key : new String[]{"contentType", "id", "isHot", "num"}) {
            if (!r.has(key)) r.addProperty(key, key.equals("contentType") ? 1 : 0);
        }
        r.addProperty("serviceTimeLong", System.currentTimeMillis());
        return r;
    }

    private static JsonObject card(JsonObject user) {
        JsonObject c = new JsonObject();
        for (String key : new String[]{"userId", "nickName", "icon", "mobile"}) {
            if (user.has(key)) c.add(key, user.get(key));
        }
        return c;
    }
}
