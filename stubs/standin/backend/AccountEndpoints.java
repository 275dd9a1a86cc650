/*
 * Part of the stand-in for the app's commerce backend: the account side of lib.net.server.api.ServerApi.
 * Agreement pages (AgreementEntity: title, content); SMS codes, one per phone, each good for one use;
 * log-in by SMS code or by password (LoginRequestParams: mobile, area, code, enpd), answered with the
 * fields of LoginResponseParams; an unknown phone gets code "0300042" (the app then registers it);
 * registration through an inviter's code (RegistrationEntity.param: mobile, area, invitation,
 * nickName); the inviter of a code; password reset by SMS code. Every log-in and registration opens
 * the session and creates the IM account in the IM stand-in's cloud (the app logs the IM client in
 * with userId and wyToken). Passwords arrive RSA-encrypted (enpd, com.frame.core.utils.RSAEncrypt):
 * this server decrypts with its own key pair, so the app must encrypt with publicKey() (a setting
 * the app's RSAEncrypt doesn't read yet: it holds the real server's key). Paths are the ones this
 * file proposes for ServerApi's account methods. What is kept is in the "account" store; the SMS
 * codes sent stand for the phone's inbox (lastCode).
 */
package standin.backend;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

public final class AccountEndpoints {
    public static final String USER_AGREEMENT = "/user/app/open/agreement/selectUserPro";               // AgreementActivity type "1"
    public static final String PRIVACY_POLICY = "/user/app/open/agreement/selectPrivacyPro";            // type "2"
    public static final String TRADE_RULES = "/user/app/open/agreement/selectFormAndTransaction";       // type "3"
    public static final String SEND_SMS = "/user/app/open/sms/sendSms";                                 // sendSms(LoginRequestParams)
    public static final String LOGIN = "/user/app/open/login/loginApi";                                 // loginApi(LoginRequestParams)
    public static final String REGISTER = "/user/app/open/register/registerOneClick";                   // registerOneClick/register(RegistrationEntity.param)
    public static final String INVITER = "/user/app/open/register/selectUserByInvitation";              // selectUserByInvitation(RegistrationEntity.param)
    public static final String RESET_PASSWORD = "/user/app/open/login/forgetPassword";                  // ForgetSetPassWordActivity: mobile, noteCode, enpd
    public static final String NO_ACCOUNT = "0300042";
    public static final String WRONG_CODE = "0300011";
    public static final String WRONG_PASSWORD = "0300001";
    public static final String NO_INVITER = "0300020";

    /** The account store: the agreement pages by path. */
    public static final class Store {
        public final Map<String, JsonObject> pages = new LinkedHashMap<>();
        /** phone (area + mobile) to the code last sent and not used yet */
        final Map<String, String> smsCodes = new HashMap<>();
        /** userId to the inviter's userId */
        public final Map<String, String> inviters = new HashMap<>();
        final KeyPair keys;

        Store() {
            pages.put(USER_AGREEMENT, page("User agreement", "<p>Terms of using the app.</p>"));
            pages.put(PRIVACY_POLICY, page("Privacy policy", "<p>What the app keeps about you.</p>"));
            pages.put(TRADE_RULES, page("Trade rules", "<p>How orders and rebates are settled.</p>"));
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                keys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The code last sent to the phone and not used yet (the phone's inbox); null if none. */
        public synchronized String lastCode(String area, String mobile) {
            return smsCodes.get(phone(area, mobile));
        }

        /** This server's public key, X.509 in Base64, for the app's RSAEncrypt. */
        public String publicKey() {
            return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        }

        synchronized boolean useCode(String area, String mobile, String code) {
            String key = phone(area, mobile);
            if (code == null || !code.equals(smsCodes.get(key))) return false;
            smsCodes.remove(key);
            return true;
        }

        String decrypt(String enpd) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                return new String(cipher.doFinal(Base64.getMimeDecoder().decode(enpd)), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                return null;
            }
        }
    }

    private AccountEndpoints() {
    }

    public static Store store(State state) {
        return state.part("account", Store::new);
    }

    static void register(Routes routes) {
        for (String path : new String[]{USER_AGREEMENT, PRIVACY_POLICY, TRADE_RULES}) {
            routes.add(path, (call, state) -> {
                JsonObject page = store(state).pages.get(path);
                return page == null ? Reply.fail(Reply.NOT_FOUND, "no such page") : Reply.ok(page.deepCopy());
            });
        }
        registerLogin(routes);
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private static String phone(String area, String mobile) {
        return (area == null ? "" : area) + "/" + mobile;
    }

    private static void registerLogin(Routes routes) {
        routes.add(SEND_SMS, (call, state) -> {
            String mobile = call.str("mobile", null);
            if (mobile == null) return Reply.fail(Reply.BAD_REQUEST, "请输入手机号");
            Store store = store(state);
            synchronized (store) {
                store.smsCodes.put(phone(call.str("area", null), mobile), String.format("%06d", RANDOM.nextInt(1_000_000)));
            }
            return Reply.ok(null);
        });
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
            JsonObject inviter = byInviteCode(state, call.str("invitation", null));
            if (inviter == null) return Reply.fail(NO_INVITER, "邀请码不存在");
            JsonObject user = state.register(call.str("mobile", null), "");
            if (user == null) return Reply.fail(Reply.BAD_REQUEST, "该手机号已注册");
            String nickName = call.str("nickName", null);
            if (nickName != null) user.addProperty("nickName", nickName);
            synchronized (store) {
                store.inviters.put(user.get("userId").getAsString(), inviter.get("userId").getAsString());
            }
            return Reply.ok(signIn(call, state, user));
        });
        routes.add(INVITER, (call, state) -> {
            JsonObject inviter = byInviteCode(state, call.str("invitation", null));
            if (inviter == null) return Reply.fail(NO_INVITER, "邀请码不存在");
            JsonObject data = new JsonObject();
            data.addProperty("userId", inviter.get("userId").getAsString());
            data.addProperty("nickName", inviter.get("nickName").getAsString());
            data.addProperty("invitation", inviter.get("inviteCode").getAsString());
            return Reply.ok(data);
        });
        routes.add(RESET_PASSWORD, (call, state) -> {
            Store store = store(state);
            String area = call.str("area", null);
            String mobile = call.str("mobile", null);
            JsonObject user = state.findByMobile(mobile);
            if (user == null) return Reply.fail(NO_ACCOUNT, "该手机号未注册");
            if (!store.useCode(area, mobile, call.str("noteCode", null))) return Reply.fail(WRONG_CODE, "验证码错误");
            String enpd = call.str("enpd", null);
            String password = enpd == null ? null : store.decrypt(enpd);
            if (password == null || password.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "请输入新密码");
            synchronized (state) {
                user.addProperty("password", password);
            }
            return Reply.ok(null);
        });
    }

    private static JsonObject byInviteCode(State state, String code) {
        if (code == null) return null;
        for (int id = 10001; ; id++) {
            JsonObject user = state.user(String.valueOf(id));
            if (user == null) return null;
            if (user.get("inviteCode").getAsString().equalsIgnoreCase(code)) return user;
        }
    }

    /** Opens the session, creates the IM account and answers with LoginResponseParams' fields. */
    private static JsonObject signIn(Call call, State state, JsonObject user) {
        String userId = user.get("userId").getAsString();
        call.startSession(state, userId);
        NimCloud.registerAccount(userId, user.get("wyToken").getAsString());
        JsonObject data = new JsonObject();
        for (String field : new String[]{"userId", "mobile", "nickName", "wyToken", "createTime"}) {
            data.addProperty(field, user.get(field).getAsString());
        }
        data.addProperty("uuid", userId);
        data.addProperty("userName", user.get("mobile").getAsString());
        return data;
    }

    private static JsonObject page(String title, String content) {
        JsonObject page = new JsonObject();
        page.addProperty("title", title);
        page.addProperty("content", content);
        return page;
    }
}
