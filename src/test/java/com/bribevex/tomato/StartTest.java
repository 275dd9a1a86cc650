package com.bribevex.tomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bribevex.tomato.login.view.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendStandIn;

/** The start: from the launcher to the main screen with the backend's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @BeforeClass
  public static void startBackend() throws Exception {
    System.setProperty("app.backend.url", BackendStandIn.start());
  }

  @AfterClass
  public static void stopBackend() {
    BackendStandIn.stop();
    System.clearProperty("app.backend.url");
  }

  /** Lets the main thread run what the app's background work posted to it. */
  static void settle() throws InterruptedException {
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String tabName(ViewGroup tabs, int i) {
    return ((TextView) tabs.getChildAt(i).findViewById(R.id.tvTabName)).getText().toString();
  }

  private static Fragment tab(MainActivity main, String turnUrl) {
    return main.getSupportFragmentManager().findFragmentByTag(turnUrl);
  }

  @Test
  public void mainScreenShowsTheBackendsTabsAndSwitchesOnTap() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
    ViewGroup tabs = main.findViewById(R.id.llMainTabs);
    assertEquals(4, tabs.getChildCount());
    assertEquals("Home", tabName(tabs, 0));
    assertEquals("Mine", tabName(tabs, 3));
    assertTrue(tabs.getChildAt(0).isSelected());
    assertFalse(tab(main, "/mall").isHidden());

    tabs.getChildAt(2).performClick();
    settle();
    assertTrue(tabs.getChildAt(2).isSelected());
    assertFalse(tabs.getChildAt(0).isSelected());
    assertFalse(tab(main, "/group").isHidden());
    assertTrue(tab(main, "/mall").isHidden());
  }
}
