/*
 * Part of the stand-in for the app's commerce backend. One request as the handlers see it: the
 * path, the parameters (JSON body, form fields and query merged into one object) and the user of
 * the session cookie, if any.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Call {
    public final String path;
    public final JsonObject params;
    /** The session token from the cookie; null when the request carries none or an unknown one. */
    public final String session;
    /** The logged-in user (State's record), or null. */
    public final JsonObject user;
    /** Set-Cookie values a handler wants sent back (e.g. a new session at login). */
    final java.util.List<String> setCookies = new java.util.ArrayList<>();

    Call(String path, JsonObject params, String session, JsonObject user) {
        this.path = path;
        this.params = params;
        this.session = session;
        this.user = user;
    }

    /** A parameter as a string; fallback when absent or empty. */
    public String str(String name, String fallback) {
        JsonElement e = params.get(name);
        if (e == null || e.isJsonNull()) return fallback;
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return s.isEmpty() ? fallback : s;
    }

    /** A parameter as an int; fallback when absent or not a number. */
    public int num(String name, int fallback) {
        try {
            return Integer.parseInt(str(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String userId() {
        return user == null ? null : user.get("userId").getAsString();
    }

    /** Starts a session for the user: the reply sets its cookie (the app keeps cookies). */
    public void startSession(State state, String userId) {
        setCookies.add(BackendStandIn.SESSION_COOKIE + "=" + state.openSession(userId) + "; Path=/; HttpOnly");
    }
}
