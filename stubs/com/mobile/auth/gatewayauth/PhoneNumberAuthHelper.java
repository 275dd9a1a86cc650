// Stand-in for Aliyun one-key phone-number auth's PhoneNumberAuthHelper (sign-in service, not
// rebuilt): the carrier gateway is never reachable, so checkEnvAvailable() answers false and a token
// request reports the user's refusal, unless a test's own call has set a token.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Results reach the TokenResultListener as JSON text ({"code":..,"msg":..,"token":..}) on the main thread. */
public class PhoneNumberAuthHelper {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_ENV_AVAILABLE = "600024";
    public static final String CODE_USER_CANCEL = "700000";

    private static PhoneNumberAuthHelper instance;
    private static String testToken;

    private final Context context;
    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private String sdkInfo;
    private boolean loggerEnabled;
    private final Map<String, AuthRegisterViewConfig> registeredViews = new LinkedHashMap<>();

    private PhoneNumberAuthHelper(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.listener = listener;
        return instance;
    }

    /** For tests only: the environment counts as available and the next token request gives this token. */
    public static synchronized void setTokenForTest(String token) {
        testToken = token;
    }

    private static synchronized String peekTestToken() {
        return testToken;
    }

    private static synchronized String takeTestToken() {
        String t = testToken;
        testToken = null;
        return t;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setLoggerEnable(boolean enable) {
        loggerEnabled = enable;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
        registeredViews.put(name, config);
    }

    public void removeAuthRegisterViewConfig() {
        registeredViews.clear();
    }

    public void removeAuthRegisterXmlConfig() {
        // no layouts are registered: the stand-in shows no auth page
    }

    /** Whether one-key auth can run: only after a test has set a token, with an SDK key set. */
    public boolean checkEnvAvailable() {
        return sdkInfo != null && !sdkInfo.isEmpty() && peekTestToken() != null;
    }

    /**
     * Reports an available environment to the listener (as a success with code 600024). An
     * unavailable one is not reported here: the callers act on {@link #checkEnvAvailable()}, and a
     * second report would send them down their fallback path twice.
     */
    public void checkEnvAvailable(int type) {
        if (checkEnvAvailable()) {
            report(true, CODE_ENV_AVAILABLE, "terminal supports auth", null);
        }
    }

    /** Reports the test's token, or else the user's refusal. */
    public void getLoginToken(Context context, int timeoutMs) {
        String token = checkEnvAvailable() ? takeTestToken() : null;
        if (token != null) {
            report(true, CODE_SUCCESS, "get token success", token);
        } else {
            report(false, CODE_USER_CANCEL, "user cancelled", null);
        }
    }

    public void quitLoginPage() {
        // no auth page is shown
    }

    public void hideLoginLoading() {
        // no auth page is shown
    }

    private void report(final boolean success, String code, String msg, String token) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        if (token != null) {
            json.put("token", token);
        }
        final String text = json.toJSONString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener l = listener;
                if (l == null) {
                    return;
                }
                if (success) {
                    l.onTokenSuccess(text);
                } else {
                    l.onTokenFailed(text);
                }
            }
        });
    }
}
