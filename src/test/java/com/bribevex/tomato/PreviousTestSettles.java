package com.bribevex.tomato;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support, registered with Robolectric (META-INF/services): before a test's application is set up,
 * the main thread runs what the previous test's background work (Rx answers, pictures, the IM stand-in)
 * still posts to it, while that test's environment stands. Robolectric runs the main looper during the
 * next set-up before its application thread is set, and a stale answer or frame run there fails the next
 * test (ActivityThread.currentApplication() on no thread).
 */
public final class PreviousTestSettles implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    if (RuntimeEnvironment.getActivityThread() == null) return;
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    long end = System.currentTimeMillis() + 2_000;
    long quietSince = System.currentTimeMillis();
    while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 100) {
      if (!main.isIdle()) {
        try {
          main.idle();
        } catch (RuntimeException e) {
          System.out.println("(the previous test's late work failed: " + e + ")");
        }
        quietSince = System.currentTimeMillis();
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }
}
