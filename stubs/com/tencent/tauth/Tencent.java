// Stand-in for the QQ open SDK's Tencent (sign-in/share service, not rebuilt): QQ is never present,
// so login and share end in onCancel unless a test's own call has set a result.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

/**
 * One QQ app id's session. {@link #login} and {@link #shareToQQ} report to their listener on the
 * main thread: with the result set by {@link #setResultForTest} (then cleared), otherwise onCancel.
 */
public class Tencent {
    private static Object testResult;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * For tests only: the next login or share completes with this result (a JSONObject for login,
     * holding openid, access_token and expires_in), or fails with it when it is a UiError.
     */
    public static synchronized void setResultForTest(Object result) {
        testResult = result;
    }

    private static synchronized Object takeTestResult() {
        Object r = testResult;
        testResult = null;
        return r;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        final Object result = takeTestResult();
        if (result instanceof JSONObject) {
            JSONObject json = (JSONObject) result;
            if (json.has("openid")) {
                setOpenId(json.optString("openid"));
            }
            if (json.has("access_token")) {
                setAccessToken(json.optString("access_token"), json.optString("expires_in", "0"));
            }
        }
        deliver(listener, result);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        deliver(listener, takeTestResult());
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        token.setAccessToken(accessToken, expiresInSeconds);
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public String getAppId() {
        return token.getAppId();
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Nothing was started in QQ, so no activity result belongs to this SDK. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Reports result to listener on the main thread: UiError as onError, null as onCancel. */
    public static void deliver(final IUiListener listener, final Object result) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    listener.onCancel();
                } else if (result instanceof UiError) {
                    listener.onError((UiError) result);
                } else {
                    listener.onComplete(result);
                }
            }
        });
    }
}
