// Stand-in for the QQ open SDK's UserInfo (sign-in service): the QQ profile request.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Asks QQ for the signed-in user's profile. No QQ server is reachable: without a valid session
 * the listener gets an error, otherwise the result set by {@link #setResultForTest} (then cleared)
 * or onCancel.
 */
public class UserInfo {
    private static Object testResult;

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** For tests only: the next profile request completes with this result (usually a JSONObject). */
    public static synchronized void setResultForTest(Object result) {
        testResult = result;
    }

    private static synchronized Object takeTestResult() {
        Object r = testResult;
        testResult = null;
        return r;
    }

    public void getUserInfo(IUiListener listener) {
        if (token == null || token.getAccessToken() == null || token.getOpenId() == null) {
            Tencent.deliver(listener, new UiError(-1, "not logged in", null));
            return;
        }
        Tencent.deliver(listener, takeTestResult());
    }
}
