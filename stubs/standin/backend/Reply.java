/*
 * Part of the stand-in for the app's commerce backend. The reply envelope that the app's
 * com.frame.core.http.bean.BaseResponse reads: {"code": String, "message": String, "data": ...};
 * code OK ("200") is success (BaseResponse.isOk), any other code is the backend's error (the app
 * compares codes as strings, e.g. "030026"). HTTP 401 makes ResponseInterceptor end the login.
 * A missing data is left out rather than written as null (ResponseInterceptor rewrites "null").
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Reply {
    public static final String OK = "200";
    public static final String NOT_FOUND = "404";
    public static final String NOT_LOGGED_IN = "401";
    public static final String BAD_REQUEST = "400";

    public final int status;
    public final JsonObject body;

    private Reply(int status, String code, String message, JsonElement data) {
        this.status = status;
        body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (data != null && !data.isJsonNull()) body.add("data", data);
    }

    /** Success with data (null: none). */
    public static Reply ok(JsonElement data) {
        // the app shows the message of some successes to the user
        return new Reply(200, OK, "操作成功", data);
    }

    /** The backend's refusal: HTTP 200, the app reads code and message. */
    public static Reply fail(String code, String message) {
        return new Reply(200, code, message, null);
    }

    /** The backend's refusal with data the app reads along with the code. */
    public static Reply fail(String code, String message, JsonElement data) {
        return new Reply(200, code, message, data);
    }

    public static Reply notLoggedIn() {
        return new Reply(401, NOT_LOGGED_IN, "not logged in", null);
    }

    /** A handler that failed: HTTP 500, which the app reports as a server error. */
    public static Reply serverError(String message) {
        return new Reply(500, "500", message, null);
    }

    public static Reply notFound(String path) {
        return new Reply(404, NOT_FOUND, "no such endpoint: " + path, null);
    }
}
