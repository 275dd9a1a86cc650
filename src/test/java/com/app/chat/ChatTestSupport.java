package com.app.chat;

import android.content.Context;
import android.view.View;

import com.app.chat.nim.DemoCache;
import com.app.chat.nim.session.SessionHelper;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.Callable;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;

/** Test support for the chat tests: waiting for the app's answers, and laying a screen out. */
final class ChatTestSupport {
    private ChatTestSupport() {
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Measures and lays out a screen's root as a 1080x1920 display would. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The user's session on the backend stand-in at base, and the same user logged in on the IM stand-in. */
    static void loginAs(Context context, String base, String userId, String token) {
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + BackendStandIn.state().openSession(userId) + "; Path=/")));
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        UserInfo me = new UserInfo();
        me.setUserId(userId);
        BaseInfo.getInstance().setUserInfo(me);
        NIMClient.init(context, new LoginInfo(userId, token), null);
        NimUIKit.init(context, new UIKitOptions());
        SessionHelper.init();
        DemoCache.setContext(context);
        DemoCache.setAccount(userId);
    }
}
