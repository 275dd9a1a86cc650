package com.bribevex.tomato.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.chat.nim.DemoCache;
import com.frame.common.utils.ClickUtils;
import com.frame.core.http.RetrofitUtil;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;
import standin.backend.State;

/** What the account tests share: the backend stand-in, the app's routes, waiting for answers. */
public final class AccountScreens {
  private AccountScreens() {
  }

  static void startBackend() throws Exception {
    System.setProperty("app.backend.url", BackendStandIn.start());
  }

  /** After a test class: the backend goes, and the account and IM log-in it made with it. */
  static void stopBackend() {
    BackendStandIn.stop();
    DemoCache.setAccount(null);
    com.netease.nimlib.NimCloud.reset();
  }

  /** Per test: Retrofit on the stand-in, the device-id permission granted. */
  static Application app() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    RetrofitUtil.getInstance().init(app, BackendStandIn.start(), 30, 30);
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    // What ChatApp.initNim does at start for the IM kit's cache (ChatApp is not in this build yet).
    DemoCache.setContext(app);
    // A fresh process: ARouter (initialised once per JVM) starts activities from this test's app,
    java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
    context.setAccessible(true);
    context.set(null, app);
    // and no tap counts as a double tap of one made in an earlier test.
    forgetLastTap();
    return app;
  }

  /** The app's double-tap guard forgets the last tap (a fresh process, as at each test's start). */
  public static void forgetLastTap() throws Exception {
    java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
    last.setAccessible(true);
    last.setLong(null, 0L);
  }

  static State state() {
    return BackendStandIn.state();
  }

  static AccountEndpoints.Store account() {
    return AccountEndpoints.store(state());
  }

  public static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500; i++) {
      ShadowLooper.idleMainLooper();
      if (done.getAsBoolean()) return;
      Thread.sleep(20);
    }
    fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
  }

  /** Lets the app's answers arrive for a while (nothing on screen to wait for). */
  static void settle() throws InterruptedException {
    for (int i = 0; i < 25; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
  }

  /** The next activity the app started of that class (others started meanwhile are passed over). */
  public static Intent started(Class<? extends Activity> cls) throws InterruptedException {
    Application app = RuntimeEnvironment.getApplication();
    Intent[] found = new Intent[1];
    await(() -> {
      for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
        if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
          found[0] = i;
          return true;
        }
      }
      return false;
    });
    assertNotNull(found[0]);
    return found[0];
  }

  static void awaitToast(String text) throws InterruptedException {
    await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  /** The dialog on screen that holds the view (e.g. the image check's box). */
  static Dialog dialogWith(int id) throws InterruptedException {
    Dialog[] found = new Dialog[1];
    await(() -> {
      for (Dialog d : ShadowDialog.getShownDialogs()) {
        if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
      }
      return found[0] != null;
    });
    return found[0];
  }

  static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  static void tap(Activity a, int id) {
    View v = a.findViewById(id);
    v.performClick();
  }
}
