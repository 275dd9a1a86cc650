/*
 * Drives the app's start in Robolectric. launch() resolves the manifest's launcher activity and
 * sets up SplashActivity. next() or AccountScreens.started picks the intent that came out of it,
 * and open() builds MainActivity from that intent and waits until the tab bar has children. Before
 * launching, a test changes the shared backend state through the store's JSON objects, or the
 * SPUtils flags. The @After method then ends every activity in opened and writes the saved ad and
 * version keys back. settle() and AccountScreens.await idle the main looper between steps, so
 * answers posted from background threads land before the asserts read the views.
 */
package com.bribevex.tomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.chat.nim.DemoCache;
import com.app.chat.nim.ui.NotifyActivityChat;
import com.app.chat.ui.P2PChatActivity;
import com.bribevex.tomato.application.AppBaseApplication;
import com.bribevex.tomato.login.AccountScreens;
import com.bribevex.tomato.login.view.MainActivity;
import com.bribevex.tomato.login.view.SplashActivity;
import com.bribevex.tomato.login.view.ThirdLoginActivity;
import com.frame.common.base.CommonApp;
import com.frame.common.ui.NotifyActivity;
import com.frame.common.utils.ToActivityUtils;
import com.frame.common.widget.UpdaterDialogFragment;
import com.frame.core.entity.ToActivityEntity;
import com.frame.core.utils.SPUtils;
import com.google.gson.JsonObject;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import standin.backend.StartEndpoints;

/** The start: from the launcher through the agreement, guide or launch ad to the main screen with the backend's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends MainScreenTestBase {

  /**
   * JUnit builds a new instance for each test method, so every test takes the store from the
   * backend's current state and snapshots it before its body runs.
   */
  private final StartEndpoints.Store backend = StartEndpoints.store(BackendStandIn.state());
  private final JsonObject launchAd = backend.appSetting;
  /**
   * A deep copy, so the addProperty calls a test makes on launchAd leave this snapshot as it was.
   */
  private final JsonObject launchAdBefore = launchAd.deepCopy();
  /**
   * The first entry of the backend's version list, which the update tests raise to 1.10.0.
   */
  private final JsonObject newest = backend.versions.get(0).getAsJsonObject();
  private final JsonObject newestBefore = newest.deepCopy();

  /** The activities a test opened, ended after it (their presenters stop their timers). */
  private static final List<ActivityController<?>> opened = new ArrayList<>();

  /**
   * Activities are destroyed before the JSON is written back, so nothing still running reads a
   * half-restored setting.
   */
  @After
  public void restoreLaunchAd() {
    // The list is static and shared by all instances; each controller goes through pause, stop and
    // destroy in that lifecycle order, then the list is emptied for the next test.
    for (ActivityController<?> c : opened) c.pause().stop().destroy();
    opened.clear();
    // JsonObject.add replaces a key's value, so for example an isOpen of "0" set by a test goes
    // back to the value saved at construction.
    for (String key : launchAdBefore.keySet()) launchAd.add(key, launchAdBefore.get(key));
    for (String key : newestBefore.keySet()) newest.add(key, newestBefore.get(key));
  }

  /** Lets the main thread run what the app's background work posted to it. */
  static void settle() throws InterruptedException {
    // Twenty rounds of idle plus a 50 ms sleep give background work about one second to post. The
    // last idle runs whatever was posted during the final sleep.
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Taps the app's icon: the manifest's launcher activity, the user granting what it asks. */
  private static SplashActivity launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    // Only activities in the app's own package with the launcher category match; found.get(0)
    // throws if the manifest declares none.
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
    intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
    // setup() takes the activity through create, start, resume and becomes visible before settle()
    // lets its first backend answers arrive.
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
    opened.add(splash);
    settle();
    return splash.get();
  }

  /** The activity the app started next, through ARouter (on the application) or the activity. */
  private static Intent next(SplashActivity splash) {
    // getNextStartedActivity removes the intent it returns, so a second call yields the following
    // start or null.
    Intent next = shadowOf(splash).getNextStartedActivity();
    return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static MainActivity open(Intent intent) throws Exception {
    // The intent must name a component; a null component fails here with a NullPointerException
    // rather than an assertion.
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    // shown: its window takes the focus, as on a device
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true);
    opened.add(main);
    settle();
    // the backend's tabs
    AccountScreens.await(() -> ((ViewGroup) main.get().findViewById(R.id.llMainTabs)).getChildCount() > 0);
    return main.get();
  }

  /**
   * Each tab child holds its label in tvTabName; i is the child's position in llMainTabs.
   */
  private static String tabName(ViewGroup tabs, int i) {
    return ((TextView) tabs.getChildAt(i).findViewById(R.id.tvTabName)).getText().toString();
  }

  @Test
  public void launchAcceptsTheAgreementAndReachesTheMainTabs() throws Exception {
    // The manifest's application class is what Robolectric built for this test.
    assertTrue(RuntimeEnvironment.getApplication() instanceof AppBaseApplication);
    SplashActivity splash = launch();
    // The splash shows the agreement as its latest dialog on a first launch.
    Dialog agreement = ShadowDialog.getLatestDialog();
    assertTrue(agreement.isShowing());
    // The check box is ticked before the confirm button is tapped.
    agreement.findViewById(R.id.ivCheck).performClick();
    agreement.findViewById(R.id.tvSure).performClick();
    settle();
    assertFalse(agreement.isShowing());

    // first launch: the guide pages, "start now" on the last one
    XBanner guide = splash.findViewById(R.id.xBanner);
    AccountScreens.await(() -> guide.getRealCount() > 0); // once the backend's launch settings arrive
    // Three guide pages, so index 2 on the next lines is the last one, the only one where tvJoin
    // is shown.
    assertEquals(3, guide.getRealCount());
    View join = splash.findViewById(R.id.tvJoin);
    assertFalse(join.isShown());
    guide.setBannerCurrentItem(2);
    settle();
    assertTrue(join.isShown());
    join.performClick();
    settle();
    // Tapping join finishes the splash, and its next started intent leads to MainActivity.
    assertTrue(splash.isFinishing());

    MainActivity main = open(next(splash));
    ViewGroup tabs = main.findViewById(R.id.llMainTabs);
    // The backend's tab list gives five tabs, and the first is selected by default.
    assertEquals(5, tabs.getChildCount());
    assertEquals("Home", tabName(tabs, 0));
    assertEquals("Mine", tabName(tabs, 3));
    assertEquals("Find", tabName(tabs, 4));
    assertTrue(tabs.getChildAt(0).isSelected());
    // the next launch is no longer the first
    assertEquals(false, SPUtils.get("FIRST_KEY", true));
  }

  @Test
  public void decliningTheAgreementKeepsTheUserOut() throws Exception {
    SplashActivity splash = launch();
    Dialog agreement = ShadowDialog.getLatestDialog();
    // Declining finishes the splash and starts nothing, so next() finds no intent on either the
    // activity or the application.
    agreement.findViewById(R.id.tvCanCel).performClick();
    settle();
    assertTrue(splash.isFinishing());
    assertNull(next(splash));
    // asked again on the next launch
    assertEquals(true, SPUtils.get("FIRST_KEY_DIALOG", true));
  }

  @Test
  public void laterLaunchShowsTheBackendsAdAndItsTapOpensItsTarget() throws Exception {
    // Both flags false make this a later launch, which skips the agreement and the guide.
    SPUtils.put("FIRST_KEY", false);
    SPUtils.put("FIRST_KEY_DIALOG", false);
    String target = "{\"parent\":\"Primordial\",\"android\":\"23\"}"; // a link to the main screen's fourth tab
    launchAd.addProperty("adUrl", BackendStandIn.baseUrl() + "ad.png");
    launchAd.addProperty("adTurnUrl", target);
    // A time of "60" means the skip button counts down from 60, hence the 50 to 60 range checked
    // below.
    launchAd.addProperty("time", "60");
    SplashActivity splash = launch();
    // No dialog may be showing, whether or none was ever shown.
    assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

    XBanner ad = splash.findViewById(R.id.xBanner);
    TextView jump = splash.findViewById(R.id.tvJump);
    // the backend's launch settings: its ad in the banner, the countdown on the skip button
    AccountScreens.await(() -> ad.getRealCount() > 0 && jump.getText().toString().matches(".*\\d.*"));
    assertEquals(1, ad.getRealCount());
    // Every non-digit is stripped, so a label holding 58 parses to 58; the lower bound of 50
    // leaves room for up to ten seconds spent in the await.
    int countdown = Integer.parseInt(jump.getText().toString().replaceAll("\\D", ""));
    assertTrue(countdown > 50 && countdown <= 60);
    // Tapping the banner's first page hands adTurnUrl on as the "adUrl" extra, unchanged.
    ad.getViewPager().getChildAt(0).performClick();
    settle();
    Intent toMain = next(splash);
    assertEquals(target, toMain.getStringExtra("adUrl"));
    assertTrue(splash.isFinishing());
    // ToActivityUtils' last-click time is zeroed before MainActivity handles the link, so its
    // double-tap guard sees no recent tap.
    ToActivityUtils.INSTANCE.setLastClickTime(0);
    ViewGroup tabs = open(toMain).findViewById(R.id.llMainTabs);
    // The link in target selects the tab at index 3, not the default first tab.
    assertTrue(tabs.getChildAt(3).isSelected());
    assertFalse(tabs.getChildAt(0).isSelected());
  }

  @Test
  public void backFromTheLogInBringsBackTheMainScreenOnItsTab() throws Exception {
    MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    // ThirdLoginActivity is built on top of the open main screen, then left with back.
    ActivityController<ThirdLoginActivity> controller = Robolectric.buildActivity(ThirdLoginActivity.class).setup();
    opened.add(controller);
    ThirdLoginActivity login = controller.get();
    login.onBackPressed();
    settle();
    assertTrue(login.isFinishing());
    assertFalse(main.isFinishing());
    // After back, the main screen stays alive with the tab at index 2 selected.
    assertTrue(((ViewGroup) main.findViewById(R.id.llMainTabs)).getChildAt(2).isSelected());
  }

  @Test
  public void loggedOutTapOnAnEntryThatAsksForTheLogInOpensItAndKeepsThePage() throws Exception {
    MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    ToActivityEntity entry = new ToActivityEntity();
    entry.setParent("Primordial");
    // The third argument true asks for a log-in; no account is set, so the app starts
    // ThirdLoginActivity from the application context.
    entry.setAndroid("39");
    ToActivityUtils.INSTANCE.setLastClickTime(0);
    ToActivityUtils.INSTANCE.toActivity(main, entry, true);
    settle();
    assertEquals(ThirdLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    assertFalse(main.isFinishing());
  }

  @Test
  public void notificationTapOpensThatChatOrLoggedOutTheSplash() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // MainActivity is opened first, so the app counts as running.
    open(new Intent(app, MainActivity.class)); // the app is running
    // A non-null account counts as logged in; the finally block clears it so the second half, and
    // later tests, see a logged-out app.
    DemoCache.setAccount("me");
    ArrayList<IMMessage> content = new ArrayList<>();
    // A P2P text message in the session with "friend", the content the notification carries.
    content.add(MessageBuilder.createTextMessage("friend", SessionTypeEnum.P2P, "hi"));
    try {
      opened.add(Robolectric.buildActivity(NotifyActivityChat.class, new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", content)).setup());
      // The notification first starts MainActivity, which open() checks, then the chat with
      // "friend" as its id extra.
      open(shadowOf(app).getNextStartedActivity());
      Intent chat = shadowOf(app).getNextStartedActivity();
      assertEquals(P2PChatActivity.class.getName(), chat.getComponent().getClassName());
      assertEquals("friend", chat.getStringExtra("id"));
    } finally {
      DemoCache.setAccount(null);
    }
    // With no account set, NotifyActivity's started intent is resolved through the package
    // manager, because it may not name a component.
    ActivityController<NotifyActivity> loggedOut = Robolectric.buildActivity(NotifyActivity.class, new Intent()).setup();
    opened.add(loggedOut);
    Intent link = shadowOf(loggedOut.get()).getNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
  }

  @Test
  public void laterLaunchWithTheAdOffGoesStraightToMain() throws Exception {
    SPUtils.put("FIRST_KEY", false);
    SPUtils.put("FIRST_KEY_DIALOG", false);
    // An isOpen of "0" turns the ad off, so the splash goes straight to MainActivity.
    launchAd.addProperty("isOpen", "0");
    SplashActivity splash = launch();
    Intent toMain = AccountScreens.started(MainActivity.class); // once the backend's launch settings (the ad off) arrive
    assertTrue(splash.isFinishing());
    open(toMain);
  }

  @Test
  public void mainScreenOffersANewerVersionOfTheBackend() throws Exception {
    SPUtils.put("FIRST_KEY", false);
    SPUtils.put("FIRST_KEY_DIALOG", false);
    launchAd.addProperty("isOpen", "0");
    // The update check is turned on for this start, so MainActivity compares the app's version
    // with the backend's newest.
    CommonApp.getInstance().setNeedUpdateChecked(true);
    newest.addProperty("versionNo", "1.10.0"); // the app is 1.5.411: 10 > 5 in the second part
    SplashActivity splash = launch();
    MainActivity main = open(AccountScreens.started(MainActivity.class));
    // the backend's newest version: the update dialog's own button (the mall tab may show its own dialog over it)
    AccountScreens.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_update) != null));
    // The dialog alone isn't enough: one of the activity's fragments must be an
    // UpdaterDialogFragment.
    boolean offered = false;
    for (Fragment f : main.getSupportFragmentManager().getFragments()) offered |= f instanceof UpdaterDialogFragment;
    assertTrue(offered);
  }

  @Test
  public void updateWithItsProgressShownKeepsABackgroundButton() throws Exception {
    SPUtils.put("FIRST_KEY", false);
    SPUtils.put("FIRST_KEY_DIALOG", false);
    launchAd.addProperty("isOpen", "0");
    // downloadShow is not in the restored snapshot, so the finally block removes it by hand.
    backend.sysParams.addProperty("downloadShow", 1);
    CommonApp.getInstance().setNeedUpdateChecked(true);
    newest.addProperty("versionNo", "1.10.0");
    try {
      launch();
      open(AccountScreens.started(MainActivity.class));
      AccountScreens.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_update) != null));
      // The await above ensures a match exists, so get() finds the update dialog.
      Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_update) != null).findFirst().get();
      update.findViewById(R.id.tv_update).performClick();
      settle();
      // the dialog stays for the progress and can't be cancelled: its other button lets the download go on behind
      assertTrue(update.isShowing());
      assertTrue(update.findViewById(R.id.tv_next).isShown());
    } finally {
      backend.sysParams.remove("downloadShow");
    }
  }

  private static void friendWrites(String text) {
    // Addressed to "me" but with "friend" as sender; NimCloud.sendAs delivers it as if the friend
    // wrote it.
    IMMessage m = MessageBuilder.createTextMessage("me", SessionTypeEnum.P2P, text);
    m.setFromAccount("friend");
    NimCloud.sendAs(m);
  }

  @Test
  public void chatTabBadgeCountsUnreadMessagesAndFollowsNewOnes() throws Exception {
    // The IM accounts are built from a reset state, and the client is logged in as "me" before any
    // message is sent.
    NimCloud.reset();
    NimCloud.registerAccount("me", "t1");
    NimCloud.registerAccount("friend", "t2");
    NimCloud.makeFriends("me", "friend");
    NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo("me", "t1"), null);
    // Two messages before the main screen opens give a badge of "2"; the one sent after it opens
    // makes "3".
    friendWrites("hi");
    friendWrites("are you there?");
    try {
      MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
      ViewGroup tabs = main.findViewById(R.id.llMainTabs);
      TextView badge = tabs.getChildAt(1).findViewById(R.id.tvTabBadge);
      assertEquals("Messages", tabName(tabs, 1));
      assertTrue(badge.isShown());
      assertEquals("2", badge.getText().toString());
      friendWrites("hello?");
      settle();
      assertEquals("3", badge.getText().toString());
      // Only the messages tab carries the count; the first tab's badge stays hidden.
      assertFalse(tabs.getChildAt(0).findViewById(R.id.tvTabBadge).isShown());
    } finally {
      NimCloud.reset();
    }
  }

  @Test
  public void mainScreenSwitchesTabsOnTap() throws Exception {
    MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    ViewGroup tabs = main.findViewById(R.id.llMainTabs);
    tabs.getChildAt(2).performClick();
    settle();
    assertTrue(tabs.getChildAt(2).isSelected());
    assertFalse(tabs.getChildAt(0).isSelected());
    // Tab pages are fragments tagged with their route, so switching tabs hides "/mall" and shows
    // "/group".
    Fragment group = main.getSupportFragmentManager().findFragmentByTag("/group");
    assertFalse(group.isHidden());
    assertTrue(main.getSupportFragmentManager().findFragmentByTag("/mall").isHidden());
  }

  @Test
  public void findTabShowsTheFindPage() throws Exception {
    // The new entry is a copy of the first tab with id 5, sort 5, and the "/find" route. The
    // finally block removes it, leaving the tab list as the other tests expect.
    JsonObject find = backend.tabs.get(0).getAsJsonObject().deepCopy();
    find.addProperty("id", 5);
    find.addProperty("name", "Find");
    find.addProperty("turnUrl", "/find");
    find.addProperty("sort", 5);
    backend.tabs.add(find);
    try {
      MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
      ViewGroup tabs = main.findViewById(R.id.llMainTabs);
      tabs.getChildAt(4).performClick();
      settle();
      Fragment page = main.getSupportFragmentManager().findFragmentByTag("/find");
      assertTrue(page instanceof com.app.find.FindFragment);
      assertFalse(page.isHidden());
      assertTrue(main.getSupportFragmentManager().findFragmentByTag("/mall").isHidden());
    } finally {
      backend.tabs.remove(find);
    }
  }
}
