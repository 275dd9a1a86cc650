package com.app.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.utils.SPUtils;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.backend.BackendStandIn;

/** Test support: the backend stand-in with a logged-in user, waiting for the app, and reading screens. */
public final class GroupSession {
    private GroupSession() {
    }

    /** Starts the stand-in, registers a user whose session the app's cookie jar holds, inits Retrofit. */
    public static JsonObject login(String mobile) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = BackendStandIn.start();
        JsonObject user = BackendStandIn.state().register(mobile, "secret1");
        String session = BackendStandIn.state().openSession(user.get("userId").getAsString());
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(
                Cookie.parse(HttpUrl.parse(base), "SESSION=" + session + "; Path=/")));
        SPUtils.saveUserAccount(mobile);
        SPUtils.saveUserToken(session);
        RetrofitUtil.getInstance().init(context, base, 30, 30);
        return user;
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the screen with the intent, as the app does. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Ends the screens opened and the backend stand-in, so nothing of this test hears the next one's events. */
    public static void close() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed
            }
        }
        opened.clear();
        BackendStandIn.stop();
    }

    /**
     * The next activity of that class that the app started (others started meanwhile are passed
     * over).
     */
    public static Intent started(Class<? extends Activity> screen) throws Exception {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                    i = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Points ARouter (set up once per JVM) at this test's Application, before a tap that navigates. */
    public static void routeFromThisApp() throws Exception {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Taps the view as a user does: more than a second after the last tap (the app drops faster double taps). */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(1100);
        view.performClick();
    }

    /** The text of the toast shown last (the app reuses one toast and sets its text). */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast.getView() != null) {
            List<String> shown = texts(toast.getView());
            if (!shown.isEmpty()) return shown.get(0);
        }
        Object text = ReflectionHelpers.getField(toast, "mText");
        return text == null ? ShadowToast.getTextOfLatestToast() : text.toString();
    }

    /** The rows of each list (BaseQuickAdapter) under the view, list by list. */
    public static List<List<Object>> lists(View root) {
        List<List<Object>> out = new ArrayList<>();
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof BaseQuickAdapter) {
            out.add(new ArrayList<>(((BaseQuickAdapter<?, ?>) ((RecyclerView) root).getAdapter()).getData()));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(lists(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** Every text shown (visible) under the view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
