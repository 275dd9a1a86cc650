/*
 * Part of the stand-in for the app's commerce backend: the mine part's endpoints
 * (com.app.mine.http.MineApiService). Each user's profile lives on the shared user record
 * (nickName, icon, gender, birth, realName, weixin); the mine store keeps the rest per user:
 * balance and earnings, whether a funds password is set. Everything is computed from what the app
 * sent and this state. The mine tab's banners are the slideshow of placement "1" (the mall's
 * slideshow answers the other placements); its tutor is the user's inviter; its ticker lists the
 * withdrawals made, every user's, newest first.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
    public static final String ONE_KEY_CONFIG = "/user/app/home/user/aliyunMobileLoginConfig";  // the account page's one-key bind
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
    public static final String MY_ORDERS = "/user/app/home/order/selectGoodsOrderAppPage";
    public static final String FANS_ORDERS = "/user/app/home/order/selectOtherGoodsOrderAppPage";
    public static final String UNOWNED_ORDERS = "/user/app/home/order/selectNoUserGoodsOrderPage";
    public static final String BIND_ORDER = "/user/app/home/order/bindGoodsOrderApp";
    public static final String ORDER_DESC = "/user/app/open/order/getMyOrderDesc";
    public static final String EXAMINE_ORDERS = "/user/app/home/order/appInsertOrder";    // the user's examine-to-buy orders
    public static final String EXAMINE_INSERT = "/user/app/home/iosOrder/insertIosOrder";  // MallApiService.appInsertOrder: place one
    public static final String SUB_COMMISSION = "/user/app/home/commission/selectUserSubCommissionStatic";
    public static final String FANS_STATIC = "/user/app/home/fans/selectUserFansStatic";
    public static final String FANS_PAGE = "/user/app/home/fans/selectUserFansPage";
    public static final String INVITE_RULES = "/user/app/open/invite/selectUserInvite";
    public static final String INVITE_USER = "/user/app/home/invite/selectInviteUser";
    public static final String CHECK_PAY_PASSWORD = "/user/app/home/user/checkUserPayPassword";
    public static final String ALIPAY_TEST = "/user/app/home/pay/aliPayTest";
    public static final String BIND_WX_PAY = "/user/app/home/user/bindWxPayAccount";
    public static final String UNBIND_WX_PAY = "/user/app/home/user/unBindWxPayAccount";
    public static final String INVITE_LIST = "/user/app/home/invite/selectInviteUserList";
    public static final String INVITE_RANK = "/user/app/home/invite/selectInviteUserRank";
    public static final String UPDATE_INVITATION = "/user/app/home/user/updateUserInvitation";
    private static final String[] ADDRESS_FIELDS = {"name", "mobile", "area", "province", "city", "county", "address"};

    /** Per user: balance ("account", in fen as the app reads it), earnings and the funds-password flag. */
    public static final class Store {
        public final Map<String, JsonObject> accounts = new HashMap<>();
        /** mobile to the last SMS code sent to it */
        public final Map<String, String> smsCodes = new HashMap<>();
        private int nextCode = 100000;
        /** help categories (HelpEntity), for the help centre and the group-buying questions */
        public final JsonArray help = new JsonArray();
        public final JsonArray groupHelp = new JsonArray();
        /** userId to the user's withdrawals (WithdrawEntity: outMoney in fen, userStatus, createTime in ms), newest first */
        public final Map<String, JsonArray> withdrawals = new HashMap<>();
        /** userId to the user's delivery addresses (AddressEntity), in the order added */
        public final Map<String, JsonArray> addresses = new HashMap<>();
        private int nextAddressId = 1;
        /** userId to the changes of the user's balance (BalanceDetailEntity), newest first */
        public final Map<String, JsonArray> balanceDetails = new HashMap<>();
        /**
         * Every order the platforms reported (OrderEntity: id, orderSn, userId (absent while no user
         * holds it), pltType, pltTypeName, goodsName, payMoney and userOwnerCommission in fen, comType,
         * status, orderStatus, isValid, tag, orderCreateTime), newest first.
         */
        public final JsonArray orders = new JsonArray();
        /** the invitation rules shown with the user's invite code (HTML) */
        public String inviteContent = "";
        /** the invite page's background colour */
        public String inviteColour = "#FF5405";
        /** the order help pages (OrderDescEntity) */
        public final JsonArray orderDescs = new JsonArray();
        /** userId to the examine-to-buy orders the user placed (ExamineOrderListDataEntity: id, content, type), newest first */
        public final Map<String, JsonArray> examineOrders = new HashMap<>();
        private int nextExamineId = 1;
        /** the mine tab's banners (BannerListEntity: id, img, link as a ToActivityEntity's JSON) */
        public final JsonArray slides = new JsonArray();

        Store() {
            String[][] banners = {{"1", "mine_banner_help.png", "24", "帮助中心"}, {"2", "mine_banner_rights.png", "33", "会员权益"}};
            for (String[] b : banners) {
                JsonObject link = new JsonObject();
                link.addProperty("parent", "Primordial");
                link.addProperty("android", b[2]);
                link.addProperty("name", b[3]);
                JsonObject slide = new JsonObject();
                slide.addProperty("id", b[0]);
                slide.addProperty("img", BackendStandIn.pictureKeys(b[1]));
                slide.addProperty("link", link.toString());
                slide.addProperty("genre", "1");
                slides.add(slide);
            }
            help.add(helpCategory("h1", "提现问题", new String[][]{
                    {"h11", "如何提现", "<p>在我的页面点提现，输入金额和资金密码即可。</p>"},
                    {"h12", "提现多久到账", "<p>提现申请审核通过后一到三个工作日到账。</p>"}}));
            help.add(helpCategory("h2", "订单问题", new String[][]{
                    {"h21", "下单后看不到订单", "<p>订单同步约有十分钟延迟，也可在订单页按订单号找回。</p>"}}));
            help.add(helpCategory("h3", "账号问题", new String[][]{
                    {"h31", "如何修改登录密码", "<p>在设置的账号与安全里修改登录密码。</p>"}}));
            inviteContent = "<p>好友用你的邀请码注册，成为你的粉丝；粉丝下单，你得奖励佣金。</p>";
            for (String[] d : new String[][]{{"订单多久出现", "<p>下单后约十分钟同步到我的订单。</p>"},
                    {"佣金何时结算", "<p>确认收货后的次月结算到余额。</p>"}}) {
                JsonObject desc = new JsonObject();
                desc.addProperty("title", d[0]);
                desc.addProperty("content", d[1]);
                orderDescs.add(desc);
            }
            groupHelp.add(helpCategory("g1", "拼团问题", new String[][]{
                    {"g11", "拼团失败怎么办", "<p>拼团未成功时，货款原路退回。</p>"},
                    {"g12", "拼团红包怎么用", "<p>拼中红包可兑换为余额或再次拼团。</p>"}}));
        }

        private static JsonObject helpCategory(String id, String name, String[][] questions) {
            JsonArray list = new JsonArray();
            for (String[] q : questions) {
                JsonObject question = new JsonObject();
                question.addProperty("id", q[0]);
                question.addProperty("title", q[1]);
                question.addProperty("content", q[2]);
                list.add(question);
            }
            JsonObject category = new JsonObject();
            category.addProperty("id", id);
            category.addProperty("name", name);
            category.addProperty("status", "1");
            category.add("helpCenterList", list);
            return category;
        }

        public synchronized JsonObject of(String userId) {
            return accounts.computeIfAbsent(userId, id -> {
                JsonObject a = new JsonObject();
                a.addProperty("account", "0");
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

    /**
     * The user as the app reads it (UserInfo): the record without its password, plus the mine store,
     * the inviter (userLead and inviteUser, from the account store), the fans (directLead, inviteNum,
     * indirectLead), the Taobao and PDD authorisations (the goods pages' store), the level (the first
     * until the user rises), the real name (empty until set) and that level's commission steps (list).
     */
    static JsonObject userInfo(State state, String userId) {
        JsonObject out = state.user(userId).deepCopy();
        out.remove("password");
        if (!out.has("invitation") && out.has("inviteCode")) out.add("invitation", out.get("inviteCode"));
        String inviter;
        synchronized (AccountEndpoints.store(state)) {
            inviter = AccountEndpoints.store(state).inviters.get(userId);
        }
        if (inviter != null) {
            out.addProperty("userLead", inviter);
            JsonObject lead = new JsonObject();
            for (String key : new String[]{"userId", "nickName", "inviteCode", "mobile"}) lead.addProperty(key, str(state.user(inviter), key));
            lead.addProperty("invitation", str(state.user(inviter), "inviteCode"));
            out.add("inviteUser", lead);
        }
        out.addProperty("directLead", fans(state, userId, 1).size());
        out.addProperty("inviteNum", fans(state, userId, 1).size());
        out.addProperty("indirectLead", fans(state, userId, 2).size());
        synchronized (MallGoodsEndpoints.store(state)) {
            out.addProperty("tbAuthorize", MallGoodsEndpoints.store(state).tbAuthorized.contains(userId));
            out.addProperty("pddRecords", MallGoodsEndpoints.store(state).pddAuthorized.contains(userId));
        }
        if (!out.has("userLvl")) out.addProperty("userLvl", 1);
        if (!out.has("realName")) out.addProperty("realName", "");
        for (JsonElement e : StartEndpoints.store(state).userLevels) {
            JsonObject level = e.getAsJsonObject();
            if (str(level, "id").equals(str(out, "userLvl")) && level.has("newList")) out.add("list", level.get("newList").deepCopy());
        }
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
                for (String key : new String[]{"nickName", "icon", "gender", "birth", "realName", "role"}) copy(call, user, key);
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
        // The user's estimated commission (fen) of the orders placed today, yesterday, this and last
        // month (failed ones, status "4", left out); lastMonthSettle: last month's settled ones (orderStatus "3").
        routes.add(COMMISSION_STATIC, (call, state) -> {
            java.time.LocalDate today = java.time.LocalDate.now();
            String day = today.toString(), yesterday = today.minusDays(1).toString();
            String month = day.substring(0, 7), lastMonth = today.minusMonths(1).toString().substring(0, 7);
            long[] sums = new long[5];
            for (JsonElement e : orders(state, java.util.Collections.singleton(call.userId()), null)) {
                JsonObject o = e.getAsJsonObject();
                if ("4".equals(str(o, "status"))) continue;
                String placed = str(o, "orderCreateTime");
                long fen = fen(o, "userOwnerCommission");
                if (placed.startsWith(day)) sums[0] += fen;
                if (placed.startsWith(yesterday)) sums[1] += fen;
                if (placed.startsWith(month)) sums[2] += fen;
                if (placed.startsWith(lastMonth)) {
                    sums[3] += fen;
                    if ("3".equals(str(o, "orderStatus"))) sums[4] += fen;
                }
            }
            JsonObject s = new JsonObject();
            String[] keys = {"today", "yesterday", "thisMonth", "lastMonth", "lastMonthSettle"};
            for (int i = 0; i < keys.length; i++) s.addProperty(keys[i], sums[i]);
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
            // for the new withdrawal page: no fee, no cap on one withdrawal, the balance in fen, any amount typed (restrictType 1)
            r.addProperty("charge", "0");
            r.addProperty("sumMax", "0");
            r.addProperty("userBalance", Long.parseLong(a.get("account").getAsString()));
            JsonObject restrict = new JsonObject();
            restrict.addProperty("restrictType", 1);
            restrict.addProperty("fixedCash", "");
            restrict.addProperty("sumMin", MIN_WITHDRAW_FEN);
            r.add("restrict", restrict);
            return Reply.ok(r);
        });
        // The withdrawals made (CashMessageEntity: who, money in fen, when and the server's time in ms), newest first, 20 at most.
        routes.add(CASH_MESSAGES, (call, state) -> {
            java.util.List<JsonObject> all = new java.util.ArrayList<>();
            Store store = store(state);
            synchronized (store) {
                for (Map.Entry<String, JsonArray> e : store.withdrawals.entrySet()) {
                    for (JsonElement w : e.getValue()) {
                        JsonObject r = w.getAsJsonObject().deepCopy();
                        r.addProperty("userId", e.getKey());
                        all.add(r);
                    }
                }
            }
            all.sort((a, b) -> Long.compare(fen(b, "createTime"), fen(a, "createTime")));
            String now = String.valueOf(System.currentTimeMillis());
            JsonArray list = new JsonArray();
            for (JsonObject w : all.subList(0, Math.min(20, all.size()))) {
                JsonObject user = state.user(str(w, "userId"));
                JsonObject m = new JsonObject();
                m.addProperty("name", str(user, "nickName"));
                m.addProperty("icon", str(user, "icon"));
                m.addProperty("money", str(w, "outMoney"));
                m.addProperty("content", str(user, "nickName") + "成功提现" + String.format(java.util.Locale.ROOT, "%.2f", fen(w, "outMoney") / 100.0) + "元");
                m.addProperty("dateTime", str(w, "createTime"));
                m.addProperty("serviceTime", now);
                m.addProperty("serviceTimeLong", Long.parseLong(now));
                list.add(m);
            }
            return Reply.ok(list);
        });
        // The tutor is the user's inviter: the IM account to add in the app, and the WeChat id the inviter gave.
        routes.add(TEACHER, (call, state) -> {
            String inviter;
            synchronized (AccountEndpoints.store(state)) {
                inviter = AccountEndpoints.store(state).inviters.get(call.userId());
            }
            if (inviter == null) return Reply.fail(Reply.BAD_REQUEST, "暂无导师");
            JsonObject tutor = new JsonObject();
            tutor.addProperty("appTutor", inviter);
            String weixin = str(state.user(inviter), "weixin");
            if (!weixin.isEmpty()) tutor.addProperty("weixinTutor", weixin);
            return Reply.ok(tutor);
        });
        Handler slides = routes.find(MallEndpoints.SLIDES);
        routes.add(MallEndpoints.SLIDES, (call, state) -> {
            if (!"1".equals(call.str("placeType", ""))) return slides.handle(call, state);
            Store store = store(state);
            synchronized (store) {
                return Reply.ok(store.slides.deepCopy());
            }
        });
        routes.add(LOGOUT, (call, state) -> {
            state.closeSession(call.session);
            return Reply.ok(null);
        });
        routes.add(CLOSE_ACCOUNT, (call, state) -> {
            AccountEndpoints.close(state, call.userId());
            return Reply.ok(null);
        });
        // Passwords come RSA-encrypted (enpd, o, n) with the app's public key; the account store
        // decrypts them and keeps the funds password, the user's record the login password.
        routes.add(SET_PAY_PASSWORD, (call, state) -> {
            JsonObject a = store(state).of(call.userId());
            String password = AccountEndpoints.store(state).decrypt(call.str("enpd", null));
            if (password == null) return Reply.fail(Reply.BAD_REQUEST, "请输入资金密码");
            if ("1".equals(a.get("payPassword").getAsString())) return Reply.fail(Reply.BAD_REQUEST, "资金密码已设置");
            AccountEndpoints.setPayPassword(state, call.userId(), password);
            synchronized (state) {
                copy(call, state.user(call.userId()), "realName");
            }
            return Reply.ok(null);
        });
        routes.add(UPDATE_PAY_PASSWORD, (call, state) -> {
            JsonObject a = store(state).of(call.userId());
            if (!"1".equals(a.get("payPassword").getAsString())) return Reply.fail(Reply.BAD_REQUEST, "尚未设置资金密码");
            String password = AccountEndpoints.store(state).decrypt(call.str("n", null));
            if (call.str("o", null) == null || password == null) return Reply.fail(Reply.BAD_REQUEST, "请输入资金密码");
            if (!AccountEndpoints.isPayPassword(state, call.userId(), call.str("o", null))) return Reply.fail(Reply.BAD_REQUEST, "原资金密码错误");
            AccountEndpoints.setPayPassword(state, call.userId(), password);
            return Reply.ok(null);
        });
        routes.add(SET_PASSWORD, (call, state) -> {
            String password = AccountEndpoints.store(state).decrypt(call.str("n", null));
            if (password == null) return Reply.fail(Reply.BAD_REQUEST, "请输入登录密码");
            synchronized (state) {
                if (!str(state.user(call.userId()), "password").isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "登录密码已设置");
                state.user(call.userId()).addProperty("password", password);
            }
            return Reply.ok(null);
        });
        routes.add(UPDATE_PASSWORD, (call, state) -> {
            String old = AccountEndpoints.store(state).decrypt(call.str("o", null));
            String password = AccountEndpoints.store(state).decrypt(call.str("n", null));
            if (old == null || password == null) return Reply.fail(Reply.BAD_REQUEST, "请输入登录密码");
            synchronized (state) {
                JsonObject user = state.user(call.userId());
                if (!old.equals(str(user, "password"))) return Reply.fail(Reply.BAD_REQUEST, "原登录密码错误");
                user.addProperty("password", password);
            }
            return Reply.ok(null);
        });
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
                String code = String.valueOf(store.nextCode++);
                store.smsCodes.put(mobile, code);
                state.sms(mobile, code);
            }
            return Reply.ok(null);
        });
        // The one-key SDK's secret, as the log-in's config hands it (the SDK stand-in then finds no carrier: manual bind).
        routes.add(ONE_KEY_CONFIG, (call, state) -> {
            JsonObject data = new JsonObject();
            data.addProperty("secret", "standin-one-key-auth");
            return Reply.ok(data);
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
            Reply passwordRefused = AccountEndpoints.checkPayPassword(call, state);
            if (passwordRefused != null) return passwordRefused;
            synchronized (store) {
                JsonObject a = store.of(userId);
                if (fen < MIN_WITHDRAW_FEN) return Reply.fail(Reply.BAD_REQUEST, "提现金额不能低于1元");
                long balance = Long.parseLong(a.get("account").getAsString());
                if (fen > balance) return Reply.fail(Reply.BAD_REQUEST, "可提现余额不足");
                a.addProperty("account", String.valueOf(balance - fen));
                JsonObject record = new JsonObject();
                record.addProperty("outMoney", String.valueOf(fen));
                record.addProperty("alipay", call.str("alipay", ""));
                record.addProperty("name", call.str("name", ""));
                record.addProperty("userStatus", 1); // 审核中
                record.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                JsonArray list = store.withdrawals.computeIfAbsent(userId, id -> new JsonArray());
                JsonArray newest = new JsonArray();
                newest.add(record);
                newest.addAll(list);
                store.withdrawals.put(userId, newest);
                JsonObject change = new JsonObject();
                change.addProperty("remark", "提现");
                change.addProperty("changeType", 2);
                change.addProperty("changeMoney", fen);
                change.addProperty("beforeAccount", balance);
                change.addProperty("afterAccount", balance - fen);
                change.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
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
        routes.add(MY_ORDERS, (call, state) -> orderPage(call, orders(state, java.util.Collections.singleton(call.userId()), call)));
        routes.add(FANS_ORDERS, (call, state) -> orderPage(call, orders(state, fans(state, call.userId(), 0), call)));
        routes.add(UNOWNED_ORDERS, (call, state) -> {
            String sn = call.str("orderSn", "").trim();
            JsonArray found = new JsonArray();
            Store store = store(state);
            synchronized (store) {
                for (JsonElement e : store.orders) {
                    JsonObject o = e.getAsJsonObject();
                    if (!o.has("userId") && !sn.isEmpty() && sn.equals(str(o, "orderSn"))) found.add(o.deepCopy());
                }
            }
            return orderPage(call, found);
        });
        routes.add(BIND_ORDER, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                for (JsonElement e : store.orders) {
                    JsonObject o = e.getAsJsonObject();
                    if (!str(o, "id").equals(call.str("id", null))) continue;
                    if (o.has("userId")) return Reply.fail(Reply.BAD_REQUEST, "该订单已被找回");
                    o.addProperty("userId", call.userId());
                    return Reply.ok(o.deepCopy());
                }
            }
            return Reply.fail(Reply.BAD_REQUEST, "订单不存在");
        });
        routes.add(ORDER_DESC, (call, state) -> {
            Store store = store(state);
            synchronized (store) {
                return Reply.ok(store.orderDescs.deepCopy());
            }
        });
        routes.add(EXAMINE_ORDERS, (call, state) -> {
            JsonArray mine;
            synchronized (store(state)) {
                mine = store(state).examineOrders.getOrDefault(call.userId(), new JsonArray()).deepCopy();
            }
            JsonObject out = new JsonObject();
            out.add("list", page(mine, call));
            return Reply.ok(out);
        });
        // The user's own orders of the period (by the day they were placed), failed ones left out,
        // summed per platform and commission type.
        routes.add(SUB_COMMISSION, (call, state) -> {
            String begin = call.str("beginTime", ""), end = call.str("endTime", "");
            Map<String, JsonObject> sums = new java.util.LinkedHashMap<>();
            Store store = store(state);
            synchronized (store) {
                for (JsonElement e : store.orders) {
                    JsonObject o = e.getAsJsonObject();
                    if (!call.userId().equals(str(o, "userId")) || "4".equals(str(o, "status"))) continue;
                    String day = str(o, "orderCreateTime");
                    day = day.length() >= 10 ? day.substring(0, 10) : day;
                    if ((!begin.isEmpty() && day.compareTo(begin) < 0) || (!end.isEmpty() && day.compareTo(end) > 0)) continue;
                    String plt = str(o, "pltType"), type = o.has("comType") ? o.get("comType").getAsString() : "1";
                    JsonObject sum = sums.computeIfAbsent(plt + "/" + type, k -> {
                        JsonObject r = new JsonObject();
                        r.addProperty("userId", call.userId());
                        r.addProperty("pltType", plt);
                        r.addProperty("comType", type);
                        r.addProperty("commission", 0);
                        r.addProperty("buyNum", 0);
                        return r;
                    });
                    sum.addProperty("commission", sum.get("commission").getAsLong() + fen(o, "userOwnerCommission"));
                    sum.addProperty("buyNum", sum.get("buyNum").getAsInt() + 1);
                }
            }
            JsonArray out = new JsonArray();
            sums.values().forEach(out::add);
            return Reply.ok(out);
        });
        routes.add(FANS_STATIC, (call, state) -> {
            java.util.Set<String> one = fans(state, call.userId(), 1), two = fans(state, call.userId(), 2), all = fans(state, call.userId(), 0);
            JsonObject out = new JsonObject();
            out.addProperty("fans", String.valueOf(all.size()));
            out.addProperty("validFans", String.valueOf(valid(state, all)));
            out.addProperty("potentialFans", "0");
            out.addProperty("oneFans", String.valueOf(one.size()));
            out.addProperty("validOneFans", String.valueOf(valid(state, one)));
            out.addProperty("twoFans", String.valueOf(two.size()));
            out.addProperty("validTwoFans", String.valueOf(valid(state, two)));
            java.time.LocalDate today = java.time.LocalDate.now();
            String[][] periods = {{"today", today.toString(), today.toString()},
                    {"yesterday", today.minusDays(1).toString(), today.minusDays(1).toString()},
                    {"week", today.minusDays(6).toString(), today.toString()},
                    {"month", today.minusDays(29).toString(), today.toString()}};
            for (String[] p : periods) {
                java.util.Set<String> o = registered(state, one, p[1], p[2]), t = registered(state, two, p[1], p[2]);
                JsonObject n = new JsonObject();
                n.addProperty("oneFans", String.valueOf(o.size()));
                n.addProperty("validOneFans", String.valueOf(valid(state, o)));
                n.addProperty("twoFans", String.valueOf(t.size()));
                n.addProperty("validTwoFans", String.valueOf(valid(state, t)));
                out.add(p[0], n);
            }
            return Reply.ok(out);
        });
        // subordinate "1": the user's own fans, "2": theirs, "3": the levels below; filtered by the
        // keyword (nickname or mobile), the registration days, the level and valid ("1": has orders).
        routes.add(FANS_PAGE, (call, state) -> {
            String level = call.str("subordinate", "1");
            java.util.Set<String> ids = "3".equals(level) ? fans(state, call.userId(), 3) : fans(state, call.userId(), "2".equals(level) ? 2 : 1);
            String key = call.str("keyword", ""), lvl = call.str("userLvl", ""), valid = call.str("valid", "");
            ids = registered(state, ids, call.str("registerBeginTime", ""), call.str("registerEndTime", ""));
            JsonArray rows = new JsonArray();
            for (String id : ids) {
                JsonObject u = userInfo(state, id);
                if (!key.isEmpty() && !str(u, "nickName").contains(key) && !str(u, "mobile").contains(key)) continue;
                if (!lvl.isEmpty() && !lvl.equals(str(u, "userLvl"))) continue;
                int bought = orders(state, java.util.Collections.singleton(id), null).size();
                if (!valid.isEmpty() && "1".equals(valid) != bought > 0) continue;
                JsonObject f = new JsonObject();
                for (String k : new String[]{"userId", "nickName", "mobile", "icon", "invitation", "createTime", "userLvl", "userLvlName"}) {
                    if (u.has(k)) f.add(k, u.get(k));
                }
                f.addProperty("buyNum", String.valueOf(bought));
                rows.add(f);
            }
            JsonObject out = new JsonObject();
            out.addProperty("fans", String.valueOf(ids.size()));
            out.addProperty("validFans", String.valueOf(valid(state, ids)));
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("total", String.valueOf(rows.size()));
            pageInfo.add("list", page(rows, call));
            out.add("pageInfo", pageInfo);
            return Reply.ok(out);
        });
        routes.add(INVITE_RULES, (call, state) -> {
            JsonObject out = new JsonObject();
            out.addProperty("inviteContent", store(state).inviteContent);
            return Reply.ok(out);
        });
        // A custom invite code: 6 to 8 letters or digits, once per user, used by no one else.
        routes.add(UPDATE_INVITATION, (call, state) -> {
            String code = call.str("userInvitation", "").trim();
            if (!code.matches("[0-9A-Za-z]{6,8}")) return Reply.fail(Reply.BAD_REQUEST, "请设置6-8位字母或数字的邀请码");
            synchronized (state) {
                JsonObject me = state.user(call.userId());
                if (!str(me, "userInvitation").isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "邀请码只能设置一次");
                for (int id = 10001; state.user(String.valueOf(id)) != null; id++) {
                    JsonObject u = state.user(String.valueOf(id));
                    if (code.equalsIgnoreCase(str(u, "userInvitation")) || code.equalsIgnoreCase(str(u, "inviteCode"))) {
                        return Reply.fail(Reply.BAD_REQUEST, "该邀请码已被使用");
                    }
                }
                me.addProperty("userInvitation", code);
            }
            return Reply.ok(null);
        });
        // The invite page: the friends the user invited (level one), their orders; no reward is booked here.
        routes.add(INVITE_USER, (call, state) -> {
            java.util.Set<String> one = fans(state, call.userId(), 1);
            JsonObject out = new JsonObject();
            out.addProperty("newNum", one.size());
            out.addProperty("orderNum", orders(state, one, null).size());
            out.addProperty("newMoney", 0);
            out.addProperty("newSettleMoney", "0");
            out.addProperty("status", 1);
            out.addProperty("rankingOnOff", 1);
            out.addProperty("img", "");
            out.addProperty("imgColour", store(state).inviteColour);
            out.addProperty("taskDesc", store(state).inviteContent);
            return Reply.ok(out);
        });
        routes.add(INVITE_LIST, (call, state) -> {
            JsonArray rows = new JsonArray();
            String me = str(state.user(call.userId()), "nickName");
            for (String id : fans(state, call.userId(), 1)) {
                JsonObject u = state.user(id), f = new JsonObject();
                f.addProperty("userName", str(u, "nickName"));
                f.addProperty("img", str(u, "icon"));
                f.addProperty("sourceUserName", me);
                f.addProperty("orderNum", orders(state, java.util.Collections.singleton(id), null).size());
                f.addProperty("reward", "0");
                rows.add(f);
            }
            return Reply.ok(page(rows, call));
        });
        // The ranking: the users who invited most friends, most first (ten at most).
        routes.add(INVITE_RANK, (call, state) -> {
            Map<String, Integer> counts = new HashMap<>();
            synchronized (AccountEndpoints.store(state)) {
                for (String inviter : AccountEndpoints.store(state).inviters.values()) counts.merge(inviter, 1, Integer::sum);
            }
            JsonArray rows = new JsonArray();
            counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10).forEach(e -> {
                JsonObject r = new JsonObject();
                r.addProperty("userName", str(state.user(e.getKey()), "nickName"));
                r.addProperty("newNum", e.getValue());
                r.addProperty("reward", "0");
                rows.add(r);
            });
            return Reply.ok(rows);
        });
        // The funds password comes RSA-encrypted, as when it is set: checked against the one set.
        routes.add(CHECK_PAY_PASSWORD, (call, state) -> {
            Reply passwordRefused = AccountEndpoints.checkPayPassword(call, state);
            return passwordRefused != null ? passwordRefused : Reply.ok(null);
        });
        // the pay test (payMoney in fen): the order that the app hands to Alipay; it stays unpaid
        routes.add(ALIPAY_TEST, (call, state) -> Reply.ok(new com.google.gson.JsonPrimitive(
                "out_trade_no=PT" + System.currentTimeMillis() + "&total_amount=" + call.str("payMoney", "0"))));
        // WeChat withdrawal: the WeChat auth code binds the account (wxOpenId), unbinding removes it.
        routes.add(BIND_WX_PAY, (call, state) -> {
            String code = call.str("code", null);
            if (code == null || code.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "微信授权失败");
            synchronized (state) {
                state.user(call.userId()).addProperty("wxOpenId", "wx-" + code);
            }
            return Reply.ok(null);
        });
        routes.add(UNBIND_WX_PAY, (call, state) -> {
            synchronized (state) {
                state.user(call.userId()).remove("wxOpenId");
            }
            return Reply.ok(null);
        });
        // an examine-to-buy order: what the order page sends (content, a JSON text) is kept as the user's order
        routes.add(EXAMINE_INSERT, (call, state) -> {
            String content = call.str("content", "");
            if (content.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "订单内容为空");
            Store store = store(state);
            synchronized (store) {
                JsonObject order = new JsonObject();
                order.addProperty("id", String.valueOf(store.nextExamineId++));
                order.addProperty("content", content);
                order.addProperty("type", call.str("type", "7"));
                order.addProperty("createTime", State.now());
                JsonArray mine = store.examineOrders.computeIfAbsent(call.userId(), u -> new JsonArray());
                JsonArray newestFirst = new JsonArray();
                newestFirst.add(order);
                newestFirst.addAll(mine);
                store.examineOrders.put(call.userId(), newestFirst);
            }
            return Reply.ok(null);
        });
        routes.add(HELP_LIST, (call, state) -> Reply.ok(page(store(state).help, call)));
        routes.add(GROUP_HELP_LIST, (call, state) -> Reply.ok(page(store(state).groupHelp, call)));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long fen(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The fans of a user: level 1 those the user invited, level 2 those they invited, level 3 every
     * level below that, level 0 all of them.
     */
    static java.util.Set<String> fans(State state, String userId, int level) {
        Map<String, String> inviters = AccountEndpoints.store(state).inviters;
        java.util.Set<String> out = new java.util.LinkedHashSet<>();
        java.util.Set<String> current = java.util.Collections.singleton(userId);
        java.util.Set<String> seen = new java.util.HashSet<>(current);
        for (int depth = 1; !current.isEmpty(); depth++) {
            java.util.Set<String> next = new java.util.LinkedHashSet<>();
            synchronized (AccountEndpoints.store(state)) {
                for (Map.Entry<String, String> e : inviters.entrySet()) {
                    if (current.contains(e.getValue()) && seen.add(e.getKey())) next.add(e.getKey());
                }
            }
            if (level == 0 || level == depth || (level == 3 && depth >= 3)) out.addAll(next);
            current = next;
        }
        return out;
    }

    /** Those of the users who registered between the two days (yyyy-MM-dd, either may be empty). */
    private static java.util.Set<String> registered(State state, java.util.Set<String> ids, String begin, String end) {
        java.util.Set<String> out = new java.util.LinkedHashSet<>();
        for (String id : ids) {
            String day = str(state.user(id), "createTime");
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if ((begin == null || begin.isEmpty() || day.compareTo(begin) >= 0) && (end == null || end.isEmpty() || day.compareTo(end) <= 0)) out.add(id);
        }
        return out;
    }

    /** How many of the users have an order. */
    private static int valid(State state, java.util.Set<String> ids) {
        int n = 0;
        for (String id : ids) if (orders(state, java.util.Collections.singleton(id), null).size() > 0) n++;
        return n;
    }

    /**
     * The orders the users hold, matching the query's filters when there is one: orderSn (part of
     * the number), pltType, status, orderStatus, isValid, tag (any of the comma-separated codes) and
     * the days placed (createTimeBegin, createTimeEnd).
     */
    private static JsonArray orders(State state, java.util.Set<String> owners, Call call) {
        JsonArray out = new JsonArray();
        Store store = store(state);
        synchronized (store) {
            for (JsonElement e : store.orders) {
                JsonObject o = e.getAsJsonObject();
                if (!owners.contains(str(o, "userId"))) continue;
                if (call != null) {
                    String sn = call.str("orderSn", "");
                    if (!sn.isEmpty() && !str(o, "orderSn").contains(sn)) continue;
                    boolean skip = false;
                    for (String key : new String[]{"pltType", "status", "orderStatus", "isValid"}) {
                        String want = call.str(key, "");
                        if (!want.isEmpty() && !want.equals(str(o, key))) skip = true;
                    }
                    String tag = call.str("tag", "");
                    if (!tag.isEmpty() && !java.util.Arrays.asList(tag.split(",")).contains(str(o, "tag"))) skip = true;
                    String day = str(o, "orderCreateTime");
                    day = day.length() >= 10 ? day.substring(0, 10) : day;
                    String begin = call.str("createTimeBegin", ""), end = call.str("createTimeEnd", "");
                    if ((!begin.isEmpty() && day.compareTo(begin) < 0) || (!end.isEmpty() && day.compareTo(end) > 0)) skip = true;
                    if (skip) continue;
                }
                out.add(o.deepCopy());
            }
        }
        return out;
    }

    private static Reply orderPage(Call call, JsonArray list) {
        JsonObject out = new JsonObject();
        out.addProperty("total", String.valueOf(list.size()));
        out.add("list", page(list, call));
        return Reply.ok(out);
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
