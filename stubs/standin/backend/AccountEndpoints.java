/*
 * Part of the stand-in for the app's commerce backend: the account side of lib.net.server.api.ServerApi.
 * Agreement pages (AgreementEntity: title, content); SMS codes, one per phone, each good for one use,
 * behind an image check (captcha) while the system parameter LOGIN_CAPTCHA is 1; log-in by SMS code or
 * by password (LoginRequestParams: mobile, area, code, enpd), answered with the fields of
 * LoginResponseParams; a phone without an account gets code "0300042" and a registration code; the
 * same for a third-party account (WeChat code, QQ or Taobao token, or the carrier's answer to the
 * one-key phone auth token) that no user has yet, which then binds a phone (a new one, or joins the
 * account the phone has) before it registers; registration through an inviter's code as the
 * INVITATION_CODE parameter asks (1: required); the inviter of a code; password reset: the SMS code
 * is exchanged for a reset code, which sets the new password. Every log-in and registration opens the
 * session and creates the IM account in the IM stand-in's cloud (the app logs the IM client in with
 * userId and wyToken). Passwords arrive RSA-encrypted (enpd, com.frame.core.utils.RSAEncrypt): this
 * server makes its key pair at start-up and hands the public key to the app through the setting
 * app.rsa.publicKey; it keeps the funds password decrypted, and checks it wherever the app sends one
 * (checkPayPassword). What is kept is in the "account" store; each SMS code sent also goes to the phone's
 * inbox (State.sms), the captcha answer for what the picture shows (captchaAnswer), carrierNumbers for
 * the carrier that tells the phone number of a one-key auth token.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.NimCloud;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class AccountEndpoints {
    public static final String USER_AGREEMENT = "/user/app/open/agreement/selectUserPro";               // AgreementActivity type "1"
    public static final String PRIVACY_POLICY = "/user/app/open/agreement/selectPrivacyPro";            // type "2"
    public static final String TRADE_RULES = "/user/app/open/agreement/selectFormAndTransaction";       // type "3"
    public static final String SEND_SMS = "/user/app/open/sms/sendSms";
    public static final String CAPTCHA = "/user/app/open/sms/captchaImage";
    public static final String PARAM = "/user/app/open/parameter/selectParamByName";
    public static final String LOGIN = "/user/app/open/login/loginApi";
    public static final String REGISTER = "/user/app/open/register/registerOneClick";
    public static final String INVITER_OF_CODE = "/user/app/open/user/selectUserToInvitation";         // AddInviteCodeDialog: selectUserByInvitation(TrackingPointRequestEntity)
    public static final String ADD_INVITER = "/user/app/home/user/addUserLead";                         // AddInviteCodeDialog: addUserLead(AddInviteCodeParm)
    public static final String INVITER = "/user/app/open/register/selectUserByInvitation";
    public static final String VERIFY_MOBILE = "/user/app/open/login/verityMobile";
    public static final String RESET_PASSWORD = "/user/app/open/login/forgetPassword";
    public static final String BIND_MOBILE = "/user/app/open/login/bindMobile";
    public static final String BIND_ORIGINAL = "/user/app/open/login/bindOriginal";
    public static final String WEIXIN_LOGIN = "/user/app/open/login/weixinLogin";
    public static final String QQ_LOGIN = "/user/app/open/login/qqLogin";
    public static final String TAOBAO_LOGIN = "/user/app/open/login/taobaoLogin";
    public static final String ONE_KEY_CONFIG = "/user/app/open/login/aliyunMobileLoginConfig";
    public static final String ONE_KEY_LOGIN = "/user/app/open/login/aliyunMobileLogin";
    public static final String ONE_KEY_BINDING = "/user/app/open/login/aliyunMobileBinding";
    public static final String NO_ACCOUNT = "0300042";
    public static final String WRONG_CODE = "0300011";
    public static final String WRONG_PASSWORD = "0300001";
    public static final String NO_INVITER = "0300020";
    public static final String NEED_CAPTCHA = "0300034";
    public static final String WRONG_CAPTCHA = "0300036";
    public static final String PHONE_HAS_ACCOUNT = "0300071";
    public static final String PHONE_HAS_THIRD = "0300043";
    /** The setting through which the app's RSAEncrypt gets this server's public key. */
    public static final String PUBLIC_KEY_SETTING = "app.rsa.publicKey";

    private static final KeyPair KEYS;

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KEYS = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account store: the agreement pages by path, and the log-in state below. */
    public static final class Store {
        public final Map<String, JsonObject> pages = new LinkedHashMap<>();
        /** phone (area + mobile) to the code last sent and not used yet */
        final Map<String, String> smsCodes = new HashMap<>();
        /** userId to the inviter's userId */
        public final Map<String, String> inviters = new HashMap<>();
        /** captcha uuid to the digits its picture shows */
        final Map<String, String> captchas = new HashMap<>();
        /** registration code to what registers with it: mobile, area, third (account), nickName, verified (phone) */
        final Map<String, JsonObject> pending = new HashMap<>();
        /** reset code to the mobile whose password it sets */
        final Map<String, String> resets = new HashMap<>();
        /** third-party account ("wx:", "qq:", "tb:" and its id) to userId */
        public final Map<String, String> thirdParty = new HashMap<>();
        /** one-key auth token to the phone number the carrier tells for it */
        public final Map<String, String> carrierNumbers = new HashMap<>();
        /** userId to the user's funds password, decrypted */
        final Map<String, String> payPasswords = new HashMap<>();

        Store() {
            pages.put(USER_AGREEMENT, page("User agreement", "<p>Terms of using the app.</p>"));
            pages.put(PRIVACY_POLICY, page("Privacy policy", "<p>What the app keeps about you.</p>"));
            pages.put(TRADE_RULES, page("Trade rules", "<p>How orders and rebates are settled.</p>"));
        }

        /** The code last sent to the phone and not used yet (the phone's inbox); null if none. */
        public synchronized String lastCode(String area, String mobile) {
            return smsCodes.get(phone(area, mobile));
        }

        private String lastCaptcha;

        /** The digits the picture of the captcha sent last shows (what the user reads); null if none. */
        public synchronized String captchaAnswer() {
            return lastCaptcha == null ? null : captchas.get(lastCaptcha);
        }

        /** This server's public key, X.509 in Base64, for the app's RSAEncrypt. */
        public String publicKey() {
            return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
        }

        synchronized boolean useCode(String area, String mobile, String code) {
            String key = phone(area, mobile);
            if (code == null || !code.equals(smsCodes.get(key))) return false;
            smsCodes.remove(key);
            return true;
        }

        String decrypt(String enpd) {
            if (enpd == null) return null;
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
                return new String(cipher.doFinal(Base64.getMimeDecoder().decode(enpd)), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                return null;
            }
        }

        synchronized String ticket(JsonObject what) {
            String code = UUID.randomUUID().toString().replace("-", "");
            pending.put(code, what);
            return code;
        }

        synchronized JsonObject newCaptcha() {
            String uuid = UUID.randomUUID().toString();
            String answer = String.format("%04d", RANDOM.nextInt(10_000));
            captchas.put(uuid, answer);
            lastCaptcha = uuid;
            JsonObject data = new JsonObject();
            data.addProperty("uuid", uuid);
            data.addProperty("img", picture(answer));
            return data;
        }
    }

    private AccountEndpoints() {
    }

    /** Sets the user's funds password: kept here, and the mine store's flag that the app reads. */
    public static void setPayPassword(State state, String userId, String password) {
        Store store = store(state);
        synchronized (store) {
            store.payPasswords.put(userId, password);
        }
        MineEndpoints.store(state).of(userId).addProperty("payPassword", "1");
    }

    /** Whether the encrypted password (as the app sends it) is the user's funds password. */
    static boolean isPayPassword(State state, String userId, String encrypted) {
        Store store = store(state);
        String password = store.decrypt(encrypted);
        synchronized (store) {
            return password != null && password.equals(store.payPasswords.get(userId));
        }
    }

    /**
     * The funds-password check of whatever the user pays or withdraws: the refusal that the app shows
     * when the user has set none, sent none (enpd) or sent another; null when enpd is the one set.
     */
    public static Reply checkPayPassword(Call call, State state) {
        if (!"1".equals(MineEndpoints.store(state).of(call.userId()).get("payPassword").getAsString())) return Reply.fail(Reply.BAD_REQUEST, "请先设置支付密码");
        String enpd = call.str("enpd", null);
        if (enpd == null) return Reply.fail(Reply.BAD_REQUEST, "请输入支付密码");
        return isPayPassword(state, call.userId(), enpd) ? null : Reply.fail(Reply.BAD_REQUEST, "支付密码错误");
    }

    /** Closes the user's account (State.close): its third-party accounts are free to register anew too. */
    static void close(State state, String userId) {
        state.close(userId);
        Store store = store(state);
        synchronized (store) {
            store.thirdParty.values().removeIf(userId::equals);
        }
    }

    public static Store store(State state) {
        return state.part("account", Store::new);
    }

    static void register(Routes routes) {
        System.setProperty(PUBLIC_KEY_SETTING, Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded()));
        for (String path : new String[]{USER_AGREEMENT, PRIVACY_POLICY, TRADE_RULES}) {
            routes.add(path, (call, state) -> {
                JsonObject page = store(state).pages.get(path);
                return page == null ? Reply.fail(Reply.NOT_FOUND, "no such page") : Reply.ok(page.deepCopy());
            });
        }
        routes.add(PARAM, (call, state) -> Reply.ok(new JsonPrimitive(param(state, call.str("paraName", "")))));
        registerSms(routes);
        registerLogin(routes);
        registerThirdParty(routes);
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private static String phone(String area, String mobile) {
        return (area == null ? "" : area) + "/" + mobile;
    }

    /** A system parameter of the start part's store as a number (0 when unset). */
    private static int param(State state, String name) {
        JsonElement value = StartEndpoints.store(state).sysParams.get(name);
        try {
            return value == null ? 0 : value.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static void registerSms(Routes routes) {
        routes.add(CAPTCHA, (call, state) -> Reply.ok(store(state).newCaptcha()));
        routes.add(SEND_SMS, (call, state) -> {
            String mobile = call.str("mobile", null);
            if (mobile == null) return Reply.fail(Reply.BAD_REQUEST, "请输入手机号");
            Store store = store(state);
            synchronized (store) {
                if (param(state, "LOGIN_CAPTCHA") == 1) {
                    String uuid = call.str("uuid", null);
                    if (uuid == null) return Reply.fail(NEED_CAPTCHA, "请输入图形验证码", store.newCaptcha());
                    String answer = store.captchas.remove(uuid);
                    if (answer == null || !answer.equals(call.str("captchaCode", null))) {
                        return Reply.fail(WRONG_CAPTCHA, "图形验证码错误");
                    }
                }
                String code = String.format("%06d", RANDOM.nextInt(1_000_000));
                store.smsCodes.put(phone(call.str("area", null), mobile), code);
                state.sms(mobile, code);
            }
            return Reply.fail(Reply.OK, "验证码已发送");
        });
    }

    private static void registerLogin(Routes routes) {
        routes.add(LOGIN, (call, state) -> {
            Store store = store(state);
            String area = call.str("area", null);
            String mobile = call.str("mobile", null);
            JsonObject user;
            String code = call.str("code", null);
            if (code != null) {
                if (!store.useCode(area, mobile, code)) return Reply.fail(WRONG_CODE, "验证码错误");
                user = state.findByMobile(mobile);
                if (user == null) {
                    JsonObject data = new JsonObject();
                    data.addProperty("mobile", mobile);
                    data.addProperty("area", area);
                    data.addProperty("code", store.ticket(data.deepCopy()));
                    return Reply.fail(NO_ACCOUNT, "该手机号未注册", data);
                }
            } else {
                String enpd = call.str("enpd", null);
                String password = enpd == null ? null : store.decrypt(enpd);
                user = password == null || password.isEmpty() ? null : state.login(mobile, password);
                if (user == null) return Reply.fail(WRONG_PASSWORD, "账号或密码错误");
            }
            return Reply.ok(signIn(call, state, user));
        });
        routes.add(REGISTER, (call, state) -> {
            Store store = store(state);
            String code = call.str("code", null);
            JsonObject ticket;
            synchronized (store) {
                ticket = code == null ? null : store.pending.get(code);
            }
            if (ticket == null) return Reply.fail(Reply.BAD_REQUEST, "注册信息已失效，请重新登录");
            String third = str(ticket, "third");
            String mobile = third == null ? str(ticket, "mobile") : str(ticket, "verified");
            if (mobile == null) return Reply.fail(Reply.BAD_REQUEST, "请先绑定手机号");
            String invitation = call.str("invitation", null);
            JsonObject inviter = byInviteCode(state, invitation);
            if (invitation != null && inviter == null) return Reply.fail(NO_INVITER, "邀请码不存在");
            if (inviter == null && param(state, "INVITATION_CODE") == 1) return Reply.fail(NO_INVITER, "请填写邀请码");
            JsonObject user = state.register(mobile, "");
            if (user == null) return Reply.fail(Reply.BAD_REQUEST, "该手机号已注册");
            String nickName = call.str("nickName", str(ticket, "nickName"));
            synchronized (state) {
                if (nickName != null) user.addProperty("nickName", nickName);
            }
            synchronized (store) {
                store.pending.remove(code);
                if (inviter != null) store.inviters.put(user.get("userId").getAsString(), inviter.get("userId").getAsString());
                if (third != null) store.thirdParty.put(third, user.get("userId").getAsString());
            }
            return Reply.ok(signIn(call, state, user));
        });
        Handler inviterByCode = (call, state) -> {
            JsonObject inviter = byInviteCode(state, call.str("invitation", null));
            if (inviter == null) return Reply.fail(NO_INVITER, "邀请码不存在");
            JsonObject data = new JsonObject();
            data.addProperty("userId", inviter.get("userId").getAsString());
            data.addProperty("nickName", inviter.get("nickName").getAsString());
            data.addProperty("invitation", inviter.get("inviteCode").getAsString());
            return Reply.ok(data);
        };
        routes.add(INVITER, inviterByCode);
        routes.add(INVITER_OF_CODE, inviterByCode);
        routes.add(ADD_INVITER, (call, state) -> {
            if (call.user == null) return Reply.notLoggedIn();
            JsonObject inviter = byInviteCode(state, call.str("invitation", null));
            if (inviter == null) return Reply.fail(NO_INVITER, "邀请码不存在");
            if (inviter.get("userId").getAsString().equals(call.userId())) return Reply.fail(Reply.BAD_REQUEST, "不能绑定自己的邀请码");
            Store store = store(state);
            synchronized (store) {
                store.inviters.put(call.userId(), inviter.get("userId").getAsString());
            }
            return Reply.ok(null);
        });
        routes.add(VERIFY_MOBILE, (call, state) -> {
            Store store = store(state);
            String area = call.str("area", null);
            String mobile = call.str("mobile", null);
            if (state.findByMobile(mobile) == null) return Reply.fail(NO_ACCOUNT, "该手机号未注册");
            if (!store.useCode(area, mobile, call.str("noteCode", null))) return Reply.fail(WRONG_CODE, "验证码错误");
            String reset = UUID.randomUUID().toString().replace("-", "");
            synchronized (store) {
                store.resets.put(reset, mobile);
            }
            return Reply.ok(new JsonPrimitive(reset));
        });
        routes.add(RESET_PASSWORD, (call, state) -> {
            Store store = store(state);
            String mobile = call.str("mobile", null);
            String reset = call.str("code", "");
            synchronized (store) {
                if (mobile == null || !mobile.equals(store.resets.get(reset))) {
                    return Reply.fail(WRONG_CODE, "验证已失效，请重新获取验证码");
                }
            }
            String enpd = call.str("enpd", null);
            String password = enpd == null ? null : store.decrypt(enpd);
            if (password == null || password.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "请输入新密码");
            synchronized (store) {
                store.resets.remove(reset);
            }
            JsonObject user = state.findByMobile(mobile);
            synchronized (state) {
                user.addProperty("password", password);
            }
            return Reply.fail(Reply.OK, "密码已重置，请用新密码登录");
        });
    }

    private static void registerThirdParty(Routes routes) {
        routes.add(WEIXIN_LOGIN, (call, state) -> thirdLogin(call, state, "wx:", call.str("code", null), "微信用户"));
        routes.add(QQ_LOGIN, (call, state) -> thirdLogin(call, state, "qq:", call.str("accessToken", null), null));
        routes.add(TAOBAO_LOGIN, (call, state) -> thirdLogin(call, state, "tb:", call.str("accessToken", null), null));
        routes.add(ONE_KEY_CONFIG, (call, state) -> {
            JsonObject data = new JsonObject();
            data.addProperty("secret", "standin-one-key-auth");
            return Reply.ok(data);
        });
        routes.add(ONE_KEY_LOGIN, (call, state) -> {
            Store store = store(state);
            String mobile;
            synchronized (store) {
                mobile = store.carrierNumbers.get(call.str("accessToken", ""));
            }
            if (mobile == null) return Reply.fail(Reply.BAD_REQUEST, "本机号码校验失败");
            JsonObject user = state.findByMobile(mobile);
            if (user != null) return Reply.ok(signIn(call, state, user));
            JsonObject data = new JsonObject();
            data.addProperty("mobile", mobile);
            data.addProperty("area", "+86");
            data.addProperty("code", store.ticket(data.deepCopy()));
            return Reply.fail(NO_ACCOUNT, "该手机号未注册", data);
        });
        routes.add(BIND_MOBILE, (call, state) -> {
            String mobile = call.str("mobile", null);
            String area = call.str("area", null);
            if (!store(state).useCode(area, mobile, call.str("noteCode", null))) return Reply.fail(WRONG_CODE, "验证码错误");
            return bindPhone(call, state, mobile, area);
        });
        routes.add(ONE_KEY_BINDING, (call, state) -> {
            Store store = store(state);
            String mobile;
            synchronized (store) {
                mobile = store.carrierNumbers.get(call.str("accessToken", ""));
            }
            if (mobile == null) return Reply.fail(Reply.BAD_REQUEST, "本机号码校验失败");
            return bindPhone(call, state, mobile, "+86");
        });
        routes.add(BIND_ORIGINAL, (call, state) -> {
            Store store = store(state);
            String code = call.str("code", null);
            String mobile = call.str("mobile", null);
            JsonObject ticket;
            synchronized (store) {
                ticket = code == null ? null : store.pending.get(code);
            }
            if (ticket == null || str(ticket, "third") == null || mobile == null || !mobile.equals(str(ticket, "verified"))) {
                return Reply.fail(Reply.BAD_REQUEST, "绑定信息已失效，请重新登录");
            }
            JsonObject user = state.findByMobile(mobile);
            synchronized (store) {
                store.pending.remove(code);
                store.thirdParty.put(str(ticket, "third"), user.get("userId").getAsString());
            }
            return Reply.ok(signIn(call, state, user));
        });
    }

    /** Log-in with a third-party account: its user, or "0300042" with a registration code. */
    private static Reply thirdLogin(Call call, State state, String kind, String id, String nickName) {
        if (id == null) return Reply.fail(Reply.BAD_REQUEST, "授权失败");
        Store store = store(state);
        String userId;
        synchronized (store) {
            userId = store.thirdParty.get(kind + id);
        }
        JsonObject user = state.user(userId);
        if (user != null) return Reply.ok(signIn(call, state, user));
        JsonObject ticket = new JsonObject();
        ticket.addProperty("third", kind + id);
        if (nickName != null) ticket.addProperty("nickName", nickName);
        JsonObject data = new JsonObject();
        data.addProperty("code", store.ticket(ticket));
        if (nickName != null) data.addProperty("nickName", nickName);
        return Reply.fail(NO_ACCOUNT, "请绑定手机号", data);
    }

    /**
     * A third-party account (the registration code in "code") takes a checked phone: a new phone
     * answers the registration code back; a phone with an account asks to join it ("0300071"),
     * unless that account has an account of the same kind already ("0300043").
     */
    private static Reply bindPhone(Call call, State state, String mobile, String area) {
        Store store = store(state);
        String code = call.str("code", null);
        JsonObject ticket;
        synchronized (store) {
            ticket = code == null ? null : store.pending.get(code);
            if (ticket != null && str(ticket, "third") != null) ticket.addProperty("verified", mobile);
        }
        if (ticket == null || str(ticket, "third") == null) return Reply.fail(Reply.BAD_REQUEST, "绑定信息已失效，请重新登录");
        JsonObject data = new JsonObject();
        data.addProperty("mobile", mobile);
        data.addProperty("area", area);
        data.addProperty("code", code);
        if (ticket.has("nickName")) data.addProperty("nickName", str(ticket, "nickName"));
        JsonObject user = state.findByMobile(mobile);
        if (user == null) return Reply.ok(data);
        String kind = str(ticket, "third").substring(0, 3);
        synchronized (store) {
            for (Map.Entry<String, String> e : store.thirdParty.entrySet()) {
                if (e.getKey().startsWith(kind) && e.getValue().equals(user.get("userId").getAsString())) {
                    return Reply.fail(PHONE_HAS_THIRD, "该手机号已绑定其他账号");
                }
            }
        }
        return Reply.fail(PHONE_HAS_ACCOUNT, "该手机号已注册，确认后将绑定到该手机号的账号", data);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject byInviteCode(State state, String code) {
        if (code == null) return null;
        for (int id = 10001; ; id++) {
            JsonObject user = state.user(String.valueOf(id));
            if (user == null) return null;
            if (user.get("inviteCode").getAsString().equalsIgnoreCase(code)) return user;
        }
    }

    /** Opens the session, creates the IM account (under the user's name and head) and answers with LoginResponseParams' fields. */
    private static JsonObject signIn(Call call, State state, JsonObject user) {
        String userId = user.get("userId").getAsString();
        call.startSession(state, userId);
        NimCloud.registerAccount(userId, user.get("wyToken").getAsString());
        NimCloud.updateUser(userId, str(user, "nickName"), str(user, "icon"));
        JsonObject data = new JsonObject();
        for (String field : new String[]{"userId", "mobile", "nickName", "wyToken", "createTime"}) {
            data.addProperty(field, user.get(field).getAsString());
        }
        data.addProperty("uuid", userId);
        data.addProperty("userName", user.get("mobile").getAsString());
        return data;
    }

    /** The captcha's picture: its digits drawn as seven-segment figures, PNG in Base64. */
    private static String picture(String digits) {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{2, 0, 10, 2}, {12, 2, 2, 10}, {12, 14, 2, 10}, {2, 24, 10, 2}, {0, 14, 2, 10}, {0, 2, 2, 10}, {2, 12, 10, 2}};
        BufferedImage image = new BufferedImage(20 * digits.length() + 8, 34, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < digits.length(); i++) {
            int on = segments[digits.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((on & (1 << s)) != 0) g.fillRect(6 + 20 * i + bars[s][0], 4 + bars[s][1], bars[s][2], bars[s][3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static JsonObject page(String title, String content) {
        JsonObject page = new JsonObject();
        page.addProperty("title", title);
        page.addProperty("content", content);
        return page;
    }
}
