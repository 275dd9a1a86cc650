package com.app.mine;

import android.content.Context;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.utils.SPUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.Callable;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;

/** Test support: the backend stand-in with a logged-in user, and waiting for the app's answers. */
final class MineSession {
    private MineSession() {
    }

    /** Starts the stand-in, registers a user with a session the app's cookie jar holds, inits Retrofit. */
    static JsonObject login(String mobile, String nickName) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = BackendStandIn.start();
        JsonObject user = BackendStandIn.state().register(mobile, "secret1");
        user.addProperty("nickName", nickName);
        String session = BackendStandIn.state().openSession(user.get("userId").getAsString());
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + session + "; Path=/")));
        SPUtils.saveUserAccount(mobile);
        SPUtils.saveUserToken(session);
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        return user;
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
}
