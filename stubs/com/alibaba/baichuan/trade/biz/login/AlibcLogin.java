// Stand-in for Alibaba Baichuan's AlibcLogin (Taobao sign-in service, not rebuilt): login is
// refused as cancelled by the user unless a test's own call has set a result; logout succeeds.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {
    /** The code reported when the user cancels the login page. */
    public static final int CODE_USER_CANCEL = 10003;
    public static final String MSG_USER_CANCEL = "user cancelled";

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private Session session;
    private Session testResult;

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /** For tests only: the next showLogin succeeds as this user. */
    public synchronized void setLoginResultForTest(String userId, String openId, String nick) {
        Session s = new Session();
        s.userid = userId;
        s.openId = openId;
        s.nick = nick;
        testResult = s;
    }

    public synchronized boolean isLogin() {
        return session != null;
    }

    /** The signed-in user's session; an empty one when nobody is signed in. */
    public synchronized Session getSession() {
        return session == null ? new Session() : session;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        final Session result;
        synchronized (this) {
            result = testResult;
            testResult = null;
            if (result != null) {
                session = result;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onSuccess(0, result.openId, result.nick);
                } else {
                    callback.onFailure(CODE_USER_CANCEL, MSG_USER_CANCEL);
                }
            }
        });
    }

    public void logout(final AlibcLoginCallback callback) {
        synchronized (this) {
            session = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(0, null, null);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
