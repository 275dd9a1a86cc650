/*
 * Part of the stand-in for the app's commerce backend: the mine part's endpoints
 * (com.app.mine.http.MineApiService). Each user's profile lives on the shared user record
 * (nickName, icon, gender, birth, realName, weixin); the mine store keeps the rest per user:
 * balance and earnings, whether a funds password is set. Everything is computed from what the app
 * sent and this state.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class MineEndpoints {
    public static final String SELECT_USER = "/user/app/home/user/appSelectUser";
    public static final String UPDATE_USER = "/user/app/home/user/appSelectUserUpdate";
    public static final String UPDATE_WEIXIN = "/user/app/home/user/appUpdateWeixin";
    public static final String COMMISSION_STATIC = "/user/app/home/commission/selectUserComissionStatic";
    public static final String COMMISSION_EXTRA = "/user/app/home/commission/appSelectUserCommissinExtra";
    public static final String CASH_RULE = "/user/app/home/extractCash/selectExtractCashRule";
    public static final String CASH_MESSAGES = "/user/app/open/extractCash/appCashMessageList";
    public static final String RED_PACK_TIMES = "/user/app/home/orderRed/checkOrderRedPackTimes";
    public static final String TEACHER = "/user/app/home/user/getUserTeacher";
    public static final String LOGOUT = "/user/app/home/user/logout";
    public static final String CLOSE_ACCOUNT = "/user/app/home/user/closeAnAccount";
    public static final String SET_PAY_PASSWORD = "/user/app/home/user/settingPayPassword";
    public static final String UPDATE_PAY_PASSWORD = "/user/app/home/user/updatePayPassword";
    public static final String SET_PASSWORD = "/user/app/home/user/settingPassword";
    public static final String UPDATE_PASSWORD = "/user/app/home/user/updatePassword";
    public static final String WEIXIN_BINDING = "/user/app/home/user/weixinBinding";
    public static final String QQ_BINDING = "/user/app/home/user/qqBinding";
    public static final String TAOBAO_BINDING = "/user/app/home/user/taoBaoBinding";
    public static final String RELIEVE_BINDING = "/user/app/home/user/relieveBinding";
    public static final String SEND_SMS = "/user/app/open/user/sendSms";
    public static final String BIND_MOBILE = "/user/app/home/user/bindingMobile";
    public static final String INSERT_CASH = "/user/app/home/extractCash/insertExtractCash";
    public static final String CASH_LIST = "/user/app/home/extractCash/appSelectExtractCashList";
    /** The least a withdrawal may be, in fen (the rule's sumMin, 1 yuan). */
    public static final long MIN_WITHDRAW_FEN = 100;
    public static final String HELP_LIST = "/user/app/open/help/selectHelpList";
    public static final String GROUP_HELP_LIST = "/user/app/open/help/selectGroupeHelpList";
    public static final String ADDRESS_LIST = "/user/app/home/expressAddress/selectExpressAddressList";
    public static final String ADDRESS_SAVE = "/user/app/home/expressAddress/saveUserExpressAddress";
    public static final String ADDRESS_UPDATE = "/user/app/home/expressAddress/updateUserExpressAddress";
    public static final String ADDRESS_DELETE = "/user/app/home/expressAddress/deleteUserExpressAddress";
    public static final String ADDRESS_DEFAULT = "/user/app/home/expressAddress/updateDefaultStatus";
    public static final String BALANCE_DETAIL = "/user/app/home/balance/appSelectBalanceDetailRecord";
    public static final String DEBTS_RECORD = "/user/app/home/balance/appSelectBalanceDebtsRecord";
    public static final String DEBTS_SUM = "/user/app/home/balance/appSelectBalanceDebtsSum";
    public static final String BIND_ALIPAY = "/user/app/home/user/bindingAliPay";
    private static final String[] ADDRESS_FIELDS = {"name", "mobile", "area", "province", "city", "county", "address"};

    /** Per user: balance ("account", yuan), earnings and the funds-password flag. */
    public static final class Store {
        public final Map<String, JsonObject> accounts = new HashMap<>();
        /** mobile to the last SMS code sent to it */
        public final Map<String, String> smsCodes = new HashMap<>();
        private int nextCode = 100000;
        /** help categories (HelpEntity), for the help centre and the group-buying questions */
        public final JsonArray help = new JsonArray();
        public final JsonArray groupHelp = new JsonArray();
        /** userId to the user's withdrawals, newest first */
        public final Map<String, JsonArray> withdrawals = new HashMap<>();
        /** userId to the user's delivery addresses (AddressEntity), in the order added */
        public final Map<String, JsonArray> addresses = new HashMap<>();
        private int nextAddressId = 1;
        /** userId to the changes of the user's balance (BalanceDetailEntity), newest first */
        public final Map<String, JsonArray> balanceDetails = new HashMap<>();

        public synchronized JsonObject of(String userId) {
            return accounts.computeIfAbsent(userId, id -> {
                JsonObject a = new JsonObject();
                a.addProperty("account", "0.00");
                a.addProperty("todayEarning", "0.00");
                a.addProperty("thisMonth", "0.00");
                a.addProperty("totalEarning", "0.00");
                a.addProperty("payPassword", "0");
                return a;
            });
        }
    }

    private static final String[] BINDINGS = {null, null, null, "qqBinding", "weixinBinding", "taobaoBinding"};

    private static Reply bind(Call call, State state, String field, String value) {
        if (value == null) return Reply.fail(Reply.BAD_REQUEST, "授权失败");
        synchronized (state) {
            state.user(call.userId()).addProperty(field, value);
        }
        JsonObject out = new JsonObject();
        out.addProperty("userId", call.userId());
        return Reply.ok(out);
    }

    private MineEndpoints() {
    }

    public static Store store(State state) {
        return state.part("mine", Store::new);
    }

    /** The user as the app reads it (UserInfo): the record without its password, plus the mine store. */
    static JsonObject userInfo(State state, String userId) {
        JsonObject out = state.user(userId).deepCopy();
        out.remove("password");
        JsonObject a = store(state).of(userId);
        for (String key : a.keySet()) out.add(key, a.get(key));
        return out;
    }

    private static void copy(Call call, JsonObject user, String key) {
        String v = call.str(key, null);
        if (v != null) user.addProperty(key, v);
    }

    static void register(Routes routes) {
        routes.add(SELECT_USER, (call, state) -> Reply.ok(userInfo(state, call.userId())));
        routes.add(UPDATE_USER, (call, state) -> {
            JsonObject user = state.user(call.userId());
            synchronized (state) {
                for (String key : new String[]{"nickName", "icon", "gender", "birth", "realName"}) copy(call, user, key);
            }
            return Reply.ok(null);
        });
        routes.add(UPDATE_WEIXIN, (call, state) -> {
            String weixin = call.str("weixin", null);
            if (weixin == null) return Reply.fail(Reply.BAD_REQUEST, "请输入微信号");
            synchronized (state) {
                state.user(call.userId()).addProperty("weixin", weixin);
            }
            return Reply.ok(null);
        });
        routes.add(COMMISSION_STATIC, (call, state) -> {
            JsonObject s = new JsonObject();
            for (String key : new String[]{"today", "yesterday", "thisMonth", "lastMonth", "lastMonthSettle"}) s.addProperty(key, 0);
            return Reply.ok(s);
        });
        routes.add(COMMISSION_EXTRA, (call, state) -> {
            JsonObject a = store(state).of(call.userId());
            JsonObject e = new JsonObject();
            e.addProperty("thisDay", a.get("todayEarning").getAsString());
            e.addProperty("thisMonth", a.get("thisMonth").getAsString());
            e.addProperty("allSettle", a.get("totalEarning").getAsString());
            e.addProperty("lastMoney", a.get("account").getAsString());
            return Reply.ok(e);
        });
        routes.add(CASH_RULE, (call, state) -> {
            JsonObject a = store(state).of(call.userId());
            JsonObject r = new JsonObject();
            r.addProperty("outMoney", a.get("account").getAsString());
            r.addProperty("noSettleMoney", "0.00");
            r.addProperty("sumMin", "1");
            r.addProperty("extractStatus", "1");
            return Reply.ok(r);
        });
        routes.add(CASH_MESSAGES, (call, state) -> Reply.ok(new JsonArray()));
        routes.add(RED_PACK_TIMES, (call, state) -> Reply.ok(new JsonArray()));
        routes.add(TEACHER, (call, state) -> Reply.ok(new JsonObject()));
        routes.add(LOGOUT, (call, state) -> {
            state.closeSession(call.session);
            return Reply.ok(null);
        });
        routes.add(CLOSE_ACCOUNT, (call, state) -> {
            state.closeSession(call.session);
            return Reply.ok(null);
        });
        // Passwords come RSA-encrypted (enpd, o, n) with the app's public key; the stand-in can't read
        // them, so it checks that they were sent and keeps whether a funds password is set.
        routes.add(SET_PAY_PASSWORD, (call, state) -> {
            JsonObject a = store(state).of(call.userId());
            if (call.str("enpd", null) == null) return Reply.fail(Reply.BAD_REQUEST, "请输入资金密码");
            if ("1".equals(a.get("payPassword").getAsString())) return Reply.fail(Reply.BAD_REQUEST, "资金密码已设置");
            synchronized (state) {
                a.addProperty("payPassword", "1");
                copy(call, state.user(call.userId()), "realName");
            }
            return Reply.ok(null);
        });
        routes.add(UPDATE_PAY_PASSWORD, (call, state) -> {
            JsonObject a = store(state).of(call.userId());
            if (!"1".equals(a.get("payPassword").getAsString())) return Reply.fail(Reply.BAD_REQUEST, "尚未设置资金密码");
            if (call.str("o", null) == null || call.str("enpd", null) == null) return Reply.fail(Reply.BAD_REQUEST, "请输入资金密码");
            return Reply.ok(null);
        });
        routes.add(SET_PASSWORD, (call, state) ->
                call.str("n", null) == null ? Reply.fail(Reply.BAD_REQUEST, "请输入登录密码") : Reply.ok(null));
        routes.add(UPDATE_PASSWORD, (call, state) ->
                call.str("o", null) == null || call.str("n", null) == null ? Reply.fail(Reply.BAD_REQUEST, "请输入登录密码") : Reply.ok(null));
        routes.add(WEIXIN_BINDING, (call, state) -> bind(call, state, "weixinBinding", call.str("code", null)));
        routes.add(QQ_BINDING, (call, state) -> bind(call, state, "qqBinding", call.str("accessToken", null)));
        routes.add(TAOBAO_BINDING, (call, state) -> bind(call, state, "taobaoBinding", call.str("openId", call.str("accessToken", null))));
        routes.add(RELIEVE_BINDING, (call, state) -> {
            int type = call.num("bindingType", -1);
            if (type < 3 || type >= BINDINGS.length) return Reply.fail(Reply.BAD_REQUEST, "解绑类型错误");
            synchronized (state) {
                state.user(call.userId()).remove(BINDINGS[type]);
            }
            return Reply.ok(userInfo(state, call.userId()));
        });
        routes.add(SEND_SMS, (call, state) -> {
            String mobile = call.str("mobile", null);
            if (mobile == null || !mobile.matches("1\\d{10}")) return Reply.fail(Reply.BAD_REQUEST, "请输入正确的手机号");
            Store store = store(state);
            synchronized (store) {
                store.smsCodes.put(mobile, String.valueOf(store.nextCode++));
            }
            return Reply.ok(null);
        });
        routes.add(BIND_MOBILE, (call, state) -> {
            String mobile = call.str("mobile", null);
            Store store = store(state);
            String sent;
            synchronized (store) {
                sent = mobile == null ? null : store.smsCodes.get(mobile);
            }
            if (sent == null || !sent.equals(call.str("code", null))) return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
            JsonObject other = state.findByMobile(mobile);
            if (other != null && !other.get("userId").getAsString().equals(call.userId())) return Reply.fail("0300043", "该手机号已绑定其他账号");
            synchronized (state) {
                state.user(call.userId()).addProperty("mobile", mobile);
            }
            return Reply.ok(null);
        });
        routes.add(INSERT_CASH, (call, state) -> {
            String userId = call.userId();
            Store store = store(state);
            long fen;
            try {
                fen = Long.parseLong(call.str("outMoney", "").trim());
            } catch (NumberFormatException e) {
                return Reply.fail(Reply.BAD_REQUEST, "请输入提现金额");
            }
            synchronized (store) {
                JsonObject a = store.of(userId);
                if (!"1".equals(a.get("payPassword").getAsString())) return Reply.fail(Reply.BAD_REQUEST, "请先设置资金密码");
                if (call.str("enpd", null) == null) return Reply.fail(Reply.BAD_REQUEST, "请输入资金密码");
                if (fen < MIN_WITHDRAW_FEN) return Reply.fail(Reply.BAD_REQUEST, "提现金额不能低于1元");
                long balance = new java.math.BigDecimal(a.get("account").getAsString()).movePointRight(2).longValue();
                if (fen > balance) return Reply.fail(Reply.BAD_REQUEST, "可提现余额不足");
                a.addProperty("account", java.math.BigDecimal.valueOf(balance - fen, 2).toPlainString());
                JsonObject record = new JsonObject();
                record.addProperty("outMoney", java.math.BigDecimal.valueOf(fen, 2).toPlainString());
                record.addProperty("alipay", call.str("alipay", ""));
                record.addProperty("name", call.str("name", ""));
                record.addProperty("status", "0");
                record.addProperty("statusName", "审核中");
                record.addProperty("createTime", State.now());
                JsonArray list = store.withdrawals.computeIfAbsent(userId, id -> new JsonArray());
                JsonArray newest = new JsonArray();
                newest.add(record);
                newest.addAll(list);
                store.withdrawals.put(userId, newest);
                JsonObject change = new JsonObject();
                change.addProperty("changeCodeName", "提现");
                change.addProperty("reckon", 2);
                change.addProperty("changeMoney", fen);
                change.addProperty("beforeAccount", balance);
                change.addProperty("afterAccount", balance - fen);
                change.addProperty("createTime", record.get("createTime").getAsString());
                JsonArray changes = new JsonArray();
                changes.add(change);
                changes.addAll(store.balanceDetails.getOrDefault(userId, new JsonArray()));
                store.balanceDetails.put(userId, changes);
            }
            return Reply.ok(null);
        });
        routes.add(CASH_LIST, (call, state) -> {
            Store store = store(state);
            JsonArray list;
            synchronized (store) {
                list = store.withdrawals.getOrDefault(call.userId(), new JsonArray());
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", String.valueOf(list.size()));
            out.add("list", page(list, call));
            return Reply.ok(out);
        });
        routes.add(ADDRESS_LIST, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                return Reply.ok(store.addresses.getOrDefault(call.userId(), new JsonArray()).deepCopy());
            }
        });
        routes.add(ADDRESS_SAVE, (call, state) -> saveAddress(call, state, null));
        routes.add(ADDRESS_UPDATE, (call, state) -> {
            String id = call.str("id", null);
            return id == null ? Reply.fail(Reply.BAD_REQUEST, "地址不存在") : saveAddress(call, state, id);
        });
        routes.add(ADDRESS_DELETE, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                JsonArray list = store.addresses.getOrDefault(call.userId(), new JsonArray());
                JsonObject a = address(list, call.str("id", null));
                if (a == null) return Reply.fail(Reply.BAD_REQUEST, "地址不存在");
                list.remove(a);
            }
            return Reply.ok(null);
        });
        routes.add(ADDRESS_DEFAULT, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                JsonArray list = store.addresses.getOrDefault(call.userId(), new JsonArray());
                JsonObject a = address(list, call.str("id", null));
                if (a == null) return Reply.fail(Reply.BAD_REQUEST, "地址不存在");
                for (int i = 0; i < list.size(); i++) list.get(i).getAsJsonObject().addProperty("defaultStatus", 0);
                a.addProperty("defaultStatus", 1);
            }
            return Reply.ok(null);
        });
        routes.add(BALANCE_DETAIL, (call, state) -> {
            Store store = store(state);
            JsonArray list;
            synchronized (store) {
                list = store.balanceDetails.getOrDefault(call.userId(), new JsonArray());
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", String.valueOf(list.size()));
            out.add("list", page(list, call));
            return Reply.ok(out);
        });
        // The stand-in books no debts: the list is empty and the sum 0.
        routes.add(DEBTS_RECORD, (call, state) -> {
            JsonObject out = new JsonObject();
            out.addProperty("total", "0");
            out.add("list", new JsonArray());
            return Reply.ok(out);
        });
        routes.add(DEBTS_SUM, (call, state) -> Reply.ok(new com.google.gson.JsonPrimitive(0)));
        routes.add(BIND_ALIPAY, (call, state) -> {
            String alipay = call.str("alipay", null);
            String realName = call.str("realName", null);
            if (alipay == null || alipay.trim().isEmpty() || realName == null || realName.trim().isEmpty()) {
                return Reply.fail(Reply.BAD_REQUEST, "请输入支付宝账号和姓名");
            }
            Store store = store(state);
            String sent;
            synchronized (store) {
                sent = store.smsCodes.get(call.str("mobile", ""));
            }
            if (sent == null || !sent.equals(call.str("code", null))) return Reply.fail(Reply.BAD_REQUEST, "验证码错误");
            synchronized (state) {
                state.user(call.userId()).addProperty("alipay", alipay.trim());
                state.user(call.userId()).addProperty("realName", realName.trim());
            }
            return Reply.ok(userInfo(state, call.userId()));
        });
        routes.add(HELP_LIST, (call, state) -> Reply.ok(page(store(state).help, call)));
        routes.add(GROUP_HELP_LIST, (call, state) -> Reply.ok(page(store(state).groupHelp, call)));
    }

    private static JsonObject address(JsonArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            JsonObject a = list.get(i).getAsJsonObject();
            if (a.get("id").getAsString().equals(id)) return a;
        }
        return null;
    }

    /** Adds an address (id null; the user's first becomes the default) or replaces one's fields. */
    private static Reply saveAddress(Call call, State state, String id) {
        for (String key : ADDRESS_FIELDS) {
            String v = call.str(key, null);
            if (v == null || v.trim().isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "请填写完整的收货地址");
        }
        Store store = store(state);
        synchronized (store) {
            JsonArray list = store.addresses.computeIfAbsent(call.userId(), u -> new JsonArray());
            JsonObject a = id == null ? new JsonObject() : address(list, id);
            if (a == null) return Reply.fail(Reply.BAD_REQUEST, "地址不存在");
            if (id == null) {
                a.addProperty("id", String.valueOf(store.nextAddressId++));
                a.addProperty("defaultStatus", list.size() == 0 ? 1 : 0);
                list.add(a);
            }
            for (String key : ADDRESS_FIELDS) a.addProperty(key, call.str(key, "").trim());
            return Reply.ok(a.deepCopy());
        }
    }

    /** One page (pageIndex from 1, pageSize default 10) of a list. */
    static JsonArray page(JsonArray all, Call call) {
        int size = Math.max(1, call.num("pageSize", 10));
        int from = (Math.max(1, call.num("pageIndex", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        synchronized (all) {
            for (int i = from; i < all.size() && i < from + size; i++) out.add(all.get(i).deepCopy());
        }
        return out;
    }
}
