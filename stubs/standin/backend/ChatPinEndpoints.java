/*
 * Part of the stand-in for the app's commerce backend: what a team's pin (group-buy cash) activity
 * gathers once published (com.app.chat.http.ChatApiService, under /groupTask/; the activities and
 * drafts themselves are ChatActEndpoints'). A shopping platform reports each order bought from an
 * activity's goods (reportOrder, the platform's side, for tests): the order earns its buyer the
 * activity's reward per order while the deposit lasts. Members see their own orders and income;
 * the team's owner and managers see all of an activity's orders and change a published activity
 * (its deposit paid or refunded by the difference). A shared goods bought from the
 * chat is recorded, and names its sharer on the buyer's next order.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatPinEndpoints {
    private static final String PIN = "/user/app/home/groupTask/";
    public static final String USER_DETAIL = PIN + "selectGroupTaskDto";                // pinActUserDetail
    public static final String USER_INCOME = PIN + "selectGroupTaskStaticDto";          // pinActUserIncome
    public static final String USER_ORDERS = PIN + "selectGroupTaskOrderDetailOwner";   // pinActUserOrderUserRecordList
    public static final String ORDERS = PIN + "selectGroupTaskOrderDetail";             // pinActOrderRecordList
    public static final String SHARE_BUY = PIN + "insertGroupTaskShareRecord";          // recordPinActGoodsShare
    public static final String EDIT_NOT_BEGUN = PIN + "updateGroupTaskNoBegin";         // updatePinActPreActing
    public static final String EDIT_RUNNING = PIN + "updateGroupTaskBegin";             // updatePinActActing

    /** Orders reported by the platforms, and shared goods bought from the chat (buyer, goods, sharer). */
    public static final class Store {
        public final List<JsonObject> orders = new ArrayList<>();
        public final List<JsonObject> shares = new ArrayList<>();
        long nextId = 1;
    }

    public static Store store(State state) {
        return state.part("chatPin", Store::new);
    }

    private ChatPinEndpoints() {
    }

    static void register(Routes routes) {
        routes.add(USER_DETAIL, (call, state) -> {
            synchronized (state) {
                JsonObject pin = ChatActEndpoints.store(state).pins.get(call.str("id", ""));
                if (pin == null || pin.get("status").getAsInt() == 0) return Reply.fail("500", "活动不存在");
                if (NimCloud.teamMemberType(str(pin, "tid"), call.userId()) == null) return Reply.fail("500", "您不是该群成员");
                JsonObject mine = income(state, pin, call.userId());
                mine.add("groupTask", withOrders(state, pin));
                return Reply.ok(mine);
            }
        });
        routes.add(USER_INCOME, (call, state) -> {
            synchronized (state) {
                JsonObject pin = ChatActEndpoints.store(state).pins.get(call.str("id", ""));
                if (pin == null) return Reply.fail("500", "活动不存在");
                return Reply.ok(income(state, pin, call.userId()));
            }
        });
        routes.add(USER_ORDERS, (call, state) -> {
            synchronized (state) {
                String taskId = call.str("groupTaskId", "");
                return Reply.ok(page(call, ordersOf(state, taskId, call.userId())));
            }
        });
        routes.add(ORDERS, (call, state) -> {
            synchronized (state) {
                JsonObject pin = ChatActEndpoints.store(state).pins.get(call.str("groupTaskId", ""));
                if (pin == null) return Reply.fail("500", "活动不存在");
                TeamMemberType role = NimCloud.teamMemberType(str(pin, "tid"), call.userId());
                if (role != TeamMemberType.Owner && role != TeamMemberType.Manager) return Reply.fail("500", "无权查看");
                return Reply.ok(page(call, ordersOf(state, str(pin, "id"), null)));
            }
        });
        routes.add(EDIT_NOT_BEGUN, (call, state) -> edit(call, state, 1));
        routes.add(EDIT_RUNNING, (call, state) -> edit(call, state, 2));
        routes.add(SHARE_BUY, (call, state) -> {
            if (call.userId() == null) return Reply.notLoggedIn();
            synchronized (state) {
                JsonObject share = new JsonObject();
                share.addProperty("userId", call.userId());
                share.addProperty("goodsId", call.str("goodsId", ""));
                share.addProperty("sourceUserId", call.str("sourceUserId", ""));
                share.addProperty("createTime", State.now());
                store(state).shares.add(share);
                return Reply.ok(new JsonObject());
            }
        });
    }

    /**
     * Changes a published activity: before it begins any of its fields, while it runs only its
     * name, end and deposit. A larger deposit is paid with the funds password, the difference of a
     * smaller one goes back to its creator's balance; what was already rewarded stays paid.
     */
    private static Reply edit(Call call, State state, int status) {
        synchronized (state) {
            JsonObject pin = ChatActEndpoints.store(state).pins.get(call.str("id", ""));
            if (pin == null || ChatActEndpoints.statusOf(pin) != status) return Reply.fail("500", "活动状态已变化");
            if (!ChatActEndpoints.manages(str(pin, "tid"), call.userId())) return Reply.fail("500", "无权操作");
            JsonObject changed = ChatActEndpoints.fields(call, pin.deepCopy());
            if (status == 2) {
                for (String locked : new String[]{"icon", "beginTime", "taskDesc", "money", "goodsList"}) {
                    if (pin.has(locked)) changed.add(locked, pin.get(locked));
                }
            }
            long diff = changed.get("totalMoney").getAsLong() - pin.get("totalMoney").getAsLong();
            long surplus = pin.get("surplusMoney").getAsLong() + diff;
            if (surplus < 0) return Reply.fail(Reply.BAD_REQUEST, "押金不足以支付已发放的奖励");
            if (diff > 0) {
                Reply refused = ChatActEndpoints.pay(call, state, diff);
                if (refused != null) return refused;
            } else if (diff < 0) {
                JsonObject account = MineEndpoints.store(state).of(str(pin, "userId"));
                account.addProperty("account", String.valueOf(new BigDecimal(account.get("account").getAsString()).longValue() - diff));
            }
            changed.addProperty("surplusMoney", surplus);
            for (Map.Entry<String, JsonElement> e : changed.entrySet()) pin.add(e.getKey(), e.getValue());
            return Reply.ok(pin);
        }
    }

    /**
     * The platform's report of an order of one of the activity's goods (prices in fen): the buyer
     * earns the activity's reward per order while its deposit lasts, and the buyer's last shared
     * goods names the sharer.
     */
    public static JsonObject reportOrder(State state, String pinId, String buyerId, String goodsName, long payFen, long commissionFen) {
        synchronized (state) {
            JsonObject pin = ChatActEndpoints.store(state).pins.get(pinId);
            Store s = store(state);
            long reward = Math.min(pin.get("money").getAsLong(), pin.get("surplusMoney").getAsLong());
            pin.addProperty("surplusMoney", pin.get("surplusMoney").getAsLong() - reward);
            JsonObject buyer = state.user(buyerId);
            JsonObject order = new JsonObject();
            long id = s.nextId++;
            order.addProperty("id", id);
            order.addProperty("groupTaskId", pinId);
            order.addProperty("taskName", str(pin, "name"));
            order.addProperty("userId", buyerId);
            order.addProperty("nickName", buyer != null && buyer.has("nickName") ? buyer.get("nickName").getAsString() : "");
            for (int i = s.shares.size() - 1; i >= 0; i--) {
                JsonObject share = s.shares.get(i);
                if (buyerId.equals(str(share, "userId"))) {
                    JsonObject sharer = state.user(str(share, "sourceUserId"));
                    order.addProperty("sourceUserId", str(share, "sourceUserId"));
                    order.addProperty("sourceUserName", sharer != null && sharer.has("nickName") ? sharer.get("nickName").getAsString() : "");
                    break;
                }
            }
            order.addProperty("orderSn", "P" + System.currentTimeMillis() + id);
            order.addProperty("goodsName", goodsName);
            order.addProperty("pltType", "TAOBAO");
            order.addProperty("price", payFen);
            order.addProperty("payMoney", payFen);
            order.addProperty("userOwnerCommission", commissionFen);
            order.addProperty("userRealCommission", commissionFen);
            order.addProperty("groupTaskMoney", reward);
            order.addProperty("couponMoney", 0);
            order.addProperty("orderStatus", 1);
            order.addProperty("orderStatusDesc", "已付款");
            order.addProperty("orderCreateTime", State.now());
            order.addProperty("orderPlayTime", State.now());
            s.orders.add(order);
            return order;
        }
    }

    /** A copy of the activity with what its orders add up to (fen), for its manager's detail. */
    static JsonObject withOrders(State state, JsonObject pin) {
        JsonObject out = pin.deepCopy();
        List<JsonObject> orders = ordersOf(state, str(pin, "id"), null);
        Set<String> users = new HashSet<>();
        Set<String> settledUsers = new HashSet<>();
        long orderMoney = 0;
        long settledMoney = 0;
        int settled = 0;
        for (JsonObject o : orders) {
            users.add(str(o, "userId"));
            orderMoney += o.get("userOwnerCommission").getAsLong();
            if (o.get("orderStatus").getAsInt() == 10) {
                settled++;
                settledUsers.add(str(o, "userId"));
                settledMoney += o.get("userOwnerCommission").getAsLong();
            }
        }
        out.addProperty("orderNum", orders.size());
        out.addProperty("settleOrderNum", settled);
        out.addProperty("userNum", users.size());
        out.addProperty("settleUserNum", settledUsers.size());
        out.addProperty("orderMoney", orderMoney);
        out.addProperty("settleOrderMoney", settledMoney);
        long money = pin.get("money").getAsLong();
        out.addProperty("surplusOrderNum", money <= 0 ? 0 : pin.get("surplusMoney").getAsLong() / money);
        out.addProperty("status", ChatActEndpoints.statusOf(pin));
        return out;
    }

    /** The user's orders of the activity and what they earned (fen): commission, reward, both. */
    private static JsonObject income(State state, JsonObject pin, String userId) {
        long orderMoney = 0, groupMoney = 0, orderSettle = 0, groupSettle = 0;
        int total = 0, settled = 0;
        for (JsonObject o : ordersOf(state, str(pin, "id"), userId)) {
            total++;
            orderMoney += o.get("userOwnerCommission").getAsLong();
            groupMoney += o.get("groupTaskMoney").getAsLong();
            if (o.get("orderStatus").getAsInt() == 10) {
                settled++;
                orderSettle += o.get("userOwnerCommission").getAsLong();
                groupSettle += o.get("groupTaskMoney").getAsLong();
            }
        }
        JsonObject user = state.user(userId);
        JsonObject out = new JsonObject();
        out.addProperty("id", str(pin, "id") + "-" + userId);
        out.addProperty("groupTaskId", str(pin, "id"));
        out.addProperty("taskName", str(pin, "name"));
        out.addProperty("tid", str(pin, "tid"));
        out.addProperty("userId", userId);
        out.addProperty("userName", user != null && user.has("nickName") ? user.get("nickName").getAsString() : "");
        out.addProperty("totalOrder", total);
        out.addProperty("totalSettleOrder", settled);
        out.addProperty("orderMoney", orderMoney);
        out.addProperty("orderSettleMoney", orderSettle);
        out.addProperty("groupMoney", groupMoney);
        out.addProperty("groupSettleMoney", groupSettle);
        out.addProperty("totalMoney", orderMoney + groupMoney);
        out.addProperty("createTime", str(pin, "createTime"));
        return out;
    }

    /** The activity's orders, newest first; only the buyer's when a buyer is named. */
    private static List<JsonObject> ordersOf(State state, String taskId, String buyerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store(state).orders) {
            if (taskId.equals(str(o, "groupTaskId")) && (buyerId == null || buyerId.equals(str(o, "userId")))) {
                out.add(0, o.deepCopy());
            }
        }
        return out;
    }

    private static JsonObject page(Call call, List<JsonObject> all) {
        int pageIndex = Math.max(1, call.num("pageIndex", 1));
        int pageSize = Math.max(1, call.num("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(all.size(), pageIndex * pageSize); i++) list.add(all.get(i));
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", String.valueOf(all.size()));
        return page;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
