/*
 * Part of the stand-in for the app's commerce backend: what the server holds in memory. Users and
 * their sessions are shared; each part of the app keeps its own store (part(name, maker)), made
 * on first use by that part's endpoint file.
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

public final class State {
    /** userId to user record: userId, mobile, password, nickName, inviteCode, wyToken, createTime (closed once closed). */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** session token to userId */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Object> parts = new HashMap<>();
    /** the phones' SMS inbox: mobile number to the last code sent to it */
    private final Map<String, String> inbox = new HashMap<>();
    private long nextUserId = 10001;

    /** Registers a user; null when the mobile number is taken. */
    public synchronized JsonObject register(String mobile, String password) {
        if (mobile == null || mobile.isEmpty() || findByMobile(mobile) != null) return null;
        String id = String.valueOf(nextUserId++);
        JsonObject user = new JsonObject();
        user.addProperty("userId", id);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password == null ? "" : password);
        user.addProperty("nickName", "user" + id);
        user.addProperty("inviteCode", Long.toString(Long.parseLong(id) * 7919L, 36).toUpperCase(Locale.ROOT));
        user.addProperty("wyToken", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("createTime", now());
        users.put(id, user);
        return user;
    }

    /** The user whose mobile and password match; null otherwise. */
    public synchronized JsonObject login(String mobile, String password) {
        JsonObject user = findByMobile(mobile);
        if (user == null || !user.get("password").getAsString().equals(password == null ? "" : password)) return null;
        return user;
    }

    /** The open account of a mobile number (a closed one is no longer the number's); null if none. */
    public synchronized JsonObject findByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (!u.has("closed") && u.get("mobile").getAsString().equals(mobile)) return u;
        }
        return null;
    }

    public synchronized JsonObject user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    /** A new session token for the user. */
    public synchronized String openSession(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    /** Closes the user's account: all its sessions end, and its mobile number is free for a new account. */
    public synchronized void close(String userId) {
        JsonObject user = users.get(userId);
        if (user == null) return;
        user.addProperty("closed", true);
        sessions.values().removeIf(userId::equals);
    }

    synchronized JsonObject sessionUser(String token) {
        return token == null ? null : user(sessions.get(token));
    }

    /** The store of one part of the app, made by maker on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T part(String name, Supplier<T> maker) {
        Object store = parts.get(name);
        if (store == null) {
            store = maker.get();
            parts.put(name, store);
        }
        return (T) store;
    }

    /** Sends an SMS code to a phone: the run prints it, and the phone's inbox keeps the last one. */
    public synchronized void sms(String mobile, String code) {
        inbox.put(mobile, code);
        System.out.println("backend stand-in: SMS to " + mobile + ": " + code);
    }

    /** The code last sent to the phone, as its inbox shows it; null if none. */
    public synchronized String lastSms(String mobile) {
        return inbox.get(mobile);
    }

    /** The server's clock in the app's format, e.g. 2020-05-01 12:00:00. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
