/*
 * Part of the stand-in for the app's commerce backend: the chat part's endpoints
 * (com.app.chat.http.ChatApiService), answered from the shared users and the "chat" store, which
 * starts with the service robot's own card, greeting and answers (Store()).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class ChatEndpoints {
    public static final String SEARCH_USER = "/user/app/home/user/selectUserByKeyWord"; // AddFriendActivity: keyWord
    public static final String ROBOT_WELCOME = "/user/app/open/waiterRobot/selectWaiterRobotByOne";   // the service robot's greeting
    public static final String ROBOT_HOT = "/user/app/open/waiterRobot/selectHotWaiterRobot";         // its hot questions
    public static final String RED_PACK = "/user/app/home/redPack/selectRedPackById";                 // RedEnvelopeActivity: redPackId
    public static final String RED_PACK_RECORDS = "/user/app/home/redPack/selectRedPackRecordList";   // who got what: redPackId
    public static final String ROBOT_INFO = "/user/app/open/waiterRobot/selectWaiterByRobot";        // the robot waiter's card
    public static final String LABOR_WAITER = "/user/app/open/waiterRobot/selectLaborWaiter";         // the human waiter's IM account
    public static final String CHECK_SEND_RED_PACK = "/user/app/home/redPack/checkSendRedPack";       // may the user send red packets
    public static final String SEND_RED_PACK = "/user/app/home/redPack/insertRedPack";                // money (fen), packNum, enpd, to, type, content
    public static final String OPEN_RED_PACK = "/user/app/home/redPack/insertRedPackRecord";         // redPackId: the user opens it
    public static final String FRIEND_APPLY = "/user/app/home/userFriend/saveUserFriendApply";        // friendId, type: 3 accept, 4 refuse
    public static final String PLAT_WAITER = "/user/app/home/waiter/selectWaiter";                   // userId: a platform waiter's card
    public static final String TEAM_WAITER = "/user/app/home/groupWaiter/selectTeamWaiter";          // userId: a team waiter's card
    public static final String ROBOT_ASK = "/user/app/open/waiterRobot/selectAPPWaiterRobotList";     // RobtAskParm: keyword, id
    public static final String QINIU_TOKEN = "/user/open/qiniu/getQiNiuToken";                        // an upload token for the picture cloud
    public static final String INSERT_QUESTION = "/user/app/open/question/insertQuestion";           // FeedbackRequestParams: a complaint (typeId 2)
    public static final String DELETE_FRIEND = "/user/app/home/userFriend/deleteUserFriend";          // friendId
    public static final String RECALL_RED_PACK = "/user/app/home/redPack/recallRedPack";             // redPackId, msgId, from, to, type

    /** The service robot's answers (RobDataMsgEntity: id, keyword, title, content, contentType, isHot) and its greeting. */
    public static final class Store {
        public final JsonArray answers = new JsonArray();
        public JsonObject welcome;
        /** CustomerEntity: userId, name, icon, img */
        public JsonObject robot;
        /** red packets by redPackId (RedPackEntity: userId, nickName, icon, content, totalMoney, totalNum in fen) */
        public final java.util.Map<String, JsonObject> redPacks = new java.util.LinkedHashMap<>();
        /** per redPackId, who opened it and what they got (userId, nickName, icon, money, createTime) */
        public final java.util.Map<String, JsonArray> redPackRecords = new java.util.HashMap<>();
        private int nextRedPack = 1;
        /** userId to the answers the user gave friend requests (friendId, type 3 accepted / 4 refused) */
        public final java.util.Map<String, JsonArray> friendApplies = new java.util.HashMap<>();
        /** service accounts by userId (TeamServiceEntity: userId, waiterTypeName, waiterTitle, remark, icon, subject) */
        public final java.util.Map<String, JsonObject> waiters = new java.util.HashMap<>();
        /** the IM account of the human waiter */
        public String laborWaiter;
        /** complaints and feedback as sent (FeedbackRequestParams: userName, typeId, content, tel, questionLink, imgUrls, remark) */
        public final JsonArray questions = new JsonArray();

        /** The robot's own card, greeting and answers, which the store starts with. */
        Store() {
            // the human waiter is an IM account of its own, which the robot page opens a chat with
            laborWaiter = "service";
            com.netease.nimlib.NimCloud.registerAccount(laborWaiter, "service-token");
            com.netease.nimlib.NimCloud.updateUser(laborWaiter, "人工客服", null);
            // a service account (isWaiter 1) takes messages from users who are not its friends (P2PMessageFragment)
            com.netease.nimlib.NimCloud.updateUserExtension(laborWaiter, "{\"isWaiter\":\"1\"}");
            robot = new JsonObject();
            robot.addProperty("userId", "robot");
            robot.addProperty("name", "番茄小助手");
            robot.addProperty("isRobot", 1);
            robot.addProperty("remark", "7×24小时为您解答");
            welcome = robotAnswer(0, "", "", "您好，我是番茄小助手，请问有什么可以帮您？可以点下面的热门问题，或直接输入您的问题。", 0);
            answers.add(robotAnswer(1, "返利", "下单后返利什么时候到账", "订单确认收货后进入结算，每月25日结算上月已收货订单的返利到余额。", 1));
            answers.add(robotAnswer(2, "提现", "如何提现", "在“我的-余额”里点提现，绑定提现账户并输入支付密码即可，1-3个工作日到账。", 1));
            answers.add(robotAnswer(3, "拼团", "拼团没拼中怎么办", "没拼中的订单全额退款，并奖励拼团红包，红包可在拼团红包页转入余额。", 1));
            answers.add(robotAnswer(4, "喵币", "喵币怎么获得", "在任务中心每日签到、完成任务可得喵币，喵币可参与喵币夺宝。", 0));
            answers.add(robotAnswer(5, "邀请码", "邀请码在哪里填写", "购买或分享商品时会提示填写邀请码，也可在“我的-设置”里绑定。", 0));
        }

        private static JsonObject robotAnswer(int id, String keyword, String title, String content, int hot) {
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("keyword", keyword);
            a.addProperty("title", title);
            a.addProperty("content", content);
            a.addProperty("isHot", hot);
            return a;
        }
    }

    public static Store store(State state) {
        return state.part("chat", Store::new);
    }

    private ChatEndpoints() {
    }

    static void register(Routes routes) {
        // A fresh token for each request, from the picture cloud's stand-in (QiniuEndpoints).
        routes.add(QINIU_TOKEN, (call, state) -> Reply.ok(new com.google.gson.JsonPrimitive(QiniuEndpoints.issueToken(state))));
        // A complaint needs its content; it is kept as sent, with the time it came.
        routes.add(INSERT_QUESTION, (call, state) -> {
            if (call.str("content", "").trim().isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "内容不能为空");
            JsonObject q = call.params.deepCopy();
            q.addProperty("createTime", System.currentTimeMillis());
            synchronized (state) {
                store(state).questions.add(q);
            }
            return Reply.ok(q);
        });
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
        routes.add(RED_PACK, (call, state) -> {
            synchronized (state) {
                JsonObject pack = store(state).redPacks.get(call.str("redPackId", ""));
                if (pack == null) return Reply.fail(Reply.NOT_FOUND, "红包不存在");
                JsonObject r = pack.deepCopy();
                JsonArray got = store(state).redPackRecords.getOrDefault(call.str("redPackId", ""), new JsonArray());
                long paid = 0;
                for (int i = 0; i < got.size(); i++) paid += got.get(i).getAsJsonObject().get("money").getAsLong();
                r.addProperty("receiveNum", String.valueOf(got.size()));
                r.addProperty("surplusMoney", String.valueOf(pack.get("totalMoney").getAsLong() - paid));
                return Reply.ok(r);
            }
        });
        // Any logged-in user may send red packets.
        routes.add(CHECK_SEND_RED_PACK, (call, state) -> {
            synchronized (state) {
                return state.user(call.userId()) == null ? Reply.fail(Reply.NOT_FOUND, "用户不存在") : Reply.ok(new JsonObject());
            }
        });
        // Pays the packet from the sender's balance (the mine store's account, fen as the app sends
        // and reads it): needs the funds password that the user set (enpd, checked by AccountEndpoints).
        routes.add(SEND_RED_PACK, (call, state) -> {
            long money;
            int num;
            try {
                money = Long.parseLong(call.str("money", ""));
                num = Integer.parseInt(call.str("packNum", ""));
            } catch (NumberFormatException e) {
                return Reply.fail(Reply.BAD_REQUEST, "请输入金额和个数");
            }
            if (money <= 0 || num <= 0) return Reply.fail(Reply.BAD_REQUEST, "请输入金额和个数");
            if (money < num) return Reply.fail(Reply.BAD_REQUEST, "单个红包不能少于0.01元");
            synchronized (state) {
                JsonObject sender = state.user(call.userId());
                if (sender == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
                JsonObject account = MineEndpoints.store(state).of(call.userId());
                Reply passwordRefused = AccountEndpoints.checkPayPassword(call, state);
                if (passwordRefused != null) return passwordRefused;
                long balance = new java.math.BigDecimal(account.get("account").getAsString()).longValue();
                if (money > balance) return Reply.fail(Reply.BAD_REQUEST, "余额不足");
                account.addProperty("account", String.valueOf(balance - money));
                Store store = store(state);
                String id = "rp" + (store.nextRedPack++);
                JsonObject pack = new JsonObject();
                pack.addProperty("redPackId", id);
                pack.addProperty("redPacketId", id);
                pack.addProperty("userId", call.userId());
                pack.addProperty("nickName", sender.has("nickName") ? sender.get("nickName").getAsString() : "");
                pack.addProperty("icon", sender.has("icon") ? sender.get("icon").getAsString() : "");
                pack.addProperty("content", call.str("content", ""));
                pack.addProperty("totalMoney", String.valueOf(money));
                pack.addProperty("totalNum", String.valueOf(num));
                pack.addProperty("packNum", num);
                pack.addProperty("toUser", call.str("to", ""));
                pack.addProperty("type", call.num("type", 1));
                pack.addProperty("createTime", System.currentTimeMillis());
                store.redPacks.put(id, pack);
                return Reply.ok(pack.deepCopy());
            }
        });
        // The opener gets an even share of what is left (the last one all of it), paid to the
        // balance; "13000006" when the user opened it before, "13000008" when none is left.
        routes.add(OPEN_RED_PACK, (call, state) -> {
            String id = call.str("redPackId", "");
            synchronized (state) {
                JsonObject pack = store(state).redPacks.get(id);
                if (pack == null) return Reply.fail(Reply.NOT_FOUND, "红包不存在");
                if (pack.has("recalled")) return Reply.fail("13000008", "红包已撤回");
                JsonObject user = state.user(call.userId());
                if (user == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
                // a one-to-one packet (type 1) is for the peer it was sent to
                if (pack.has("type") && pack.get("type").getAsInt() == 1 && !call.userId().equals(pack.get("toUser").getAsString())) {
                    return Reply.fail(Reply.BAD_REQUEST, "不能领取该红包");
                }
                JsonArray got = store(state).redPackRecords.computeIfAbsent(id, k -> new JsonArray());
                long paid = 0;
                for (int i = 0; i < got.size(); i++) {
                    JsonObject r = got.get(i).getAsJsonObject();
                    if (call.userId().equals(r.get("userId").getAsString())) return Reply.fail("13000006", "您已领取过该红包");
                    paid += r.get("money").getAsLong();
                }
                int left = pack.get("totalNum").getAsInt() - got.size();
                if (left <= 0) return Reply.fail("13000008", "红包已被领完");
                long rest = pack.get("totalMoney").getAsLong() - paid;
                long money = left == 1 ? rest : rest / left;
                JsonObject record = new JsonObject();
                record.addProperty("userId", call.userId());
                record.addProperty("nickName", user.has("nickName") ? user.get("nickName").getAsString() : "");
                record.addProperty("icon", user.has("icon") ? user.get("icon").getAsString() : "");
                record.addProperty("money", money);
                record.addProperty("createTime", State.now());
                got.add(record);
                JsonObject account = MineEndpoints.store(state).of(call.userId());
                account.addProperty("account", String.valueOf(new java.math.BigDecimal(account.get("account").getAsString()).longValue() + money));
                return Reply.ok(record.deepCopy());
            }
        });
        // The user's answer to a friend request is kept; the other party must be a user.
        routes.add(FRIEND_APPLY, (call, state) -> {
            String friendId = call.str("friendId", "");
            String type = call.str("type", "");
            if (!"3".equals(type) && !"4".equals(type)) return Reply.fail(Reply.BAD_REQUEST, "参数错误");
            synchronized (state) {
                if (state.user(friendId) == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
                JsonObject answer = new JsonObject();
                answer.addProperty("friendId", friendId);
                answer.addProperty("type", type);
                store(state).friendApplies.computeIfAbsent(call.userId(), k -> new JsonArray()).add(answer);
                return Reply.ok(answer.deepCopy());
            }
        });
        // The friendship ends on both sides of the IM service.
        routes.add(DELETE_FRIEND, (call, state) -> {
            String friendId = call.str("friendId", "");
            synchronized (state) {
                if (state.user(friendId) == null) return Reply.fail(Reply.NOT_FOUND, "用户不存在");
            }
            com.netease.nimlib.NimCloud.unfriend(call.userId(), friendId);
            return Reply.fail(Reply.OK, "删除成功");
        });
        // The sender takes a red packet back: its message is recalled and what nobody opened goes
        // back to the sender's balance; it can't be opened after.
        routes.add(RECALL_RED_PACK, (call, state) -> {
            String id = call.str("redPackId", "");
            synchronized (state) {
                JsonObject pack = store(state).redPacks.get(id);
                if (pack == null) return Reply.fail(Reply.NOT_FOUND, "红包不存在");
                if (!call.userId().equals(pack.get("userId").getAsString())) return Reply.fail(Reply.BAD_REQUEST, "只能撤回自己发的红包");
                if (pack.has("recalled")) return Reply.fail(Reply.BAD_REQUEST, "红包已撤回");
                long paid = 0;
                for (com.google.gson.JsonElement r : store(state).redPackRecords.getOrDefault(id, new JsonArray())) {
                    paid += r.getAsJsonObject().get("money").getAsLong();
                }
                long rest = pack.get("totalMoney").getAsLong() - paid;
                JsonObject account = MineEndpoints.store(state).of(call.userId());
                account.addProperty("account", String.valueOf(new java.math.BigDecimal(account.get("account").getAsString()).longValue() + rest));
                pack.addProperty("recalled", true);
            }
            try {
                com.netease.nimlib.NimCloud.recallMessage(Long.parseLong(call.str("msgId", "")), call.userId());
            } catch (NumberFormatException e) {
                // no message to recall: the packet alone is taken back
            }
            return Reply.fail(Reply.OK, "撤回成功");
        });
        routes.add(PLAT_WAITER, (call, state) -> waiter(call, state));
        routes.add(TEAM_WAITER, (call, state) -> waiter(call, state));
        routes.add(RED_PACK_RECORDS, (call, state) -> {
            synchronized (state) {
                JsonArray got = store(state).redPackRecords.get(call.str("redPackId", ""));
                return Reply.ok(got == null ? new JsonArray() : got.deepCopy());
            }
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

    private static Reply waiter(Call call, State state) {
        synchronized (state) {
            JsonObject w = store(state).waiters.get(call.str("userId", ""));
            return w == null ? Reply.fail(Reply.NOT_FOUND, "当前客服信息不存在") : Reply.ok(w.deepCopy());
        }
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
