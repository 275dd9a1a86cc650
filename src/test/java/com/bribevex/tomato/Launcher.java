package com.bribevex.tomato;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import standin.backend.AccountEndpoints;
import standin.backend.BackendStandIn;

/**
 * The host's part, run on request (-Dlaunch): starts the backend stand-in, lets Robolectric create the
 * Application from the manifest, launches the launcher activity (or -Dactivity=class), keeps the stack of
 * the activities it opens and prints the screen on top: the top window (activity, dialog or popup) with
 * its texts and the ids that take taps or text. -Dtaps="step,step,..." runs the steps in order (see the
 * README); between steps the host's clock moves on one second, and a screen is printed only when the
 * main thread has nothing due, no Rx work runs and the backend stand-in has answered every request and upload.
 * The main thread's clock and the app's Rx timers run on Robolectric's clock, so the same steps give
 * the same screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Launcher.HostClock.class, Launcher.HostWebView.class, Launcher.HostUploads.class, Launcher.HostBackKey.class})
public class Launcher {
  private static final long STEP_MS = 1000;
  /** The wall-clock time between two taps: the app's double-tap guards (up to 3 s) read the real clock. */
  private static final long TAP_GAP_MS = 3100;
  private long lastTap;
  private static final AtomicInteger running = new AtomicInteger();
  /** uploads that the app started through the Qiniu SDK and whose answer has not reached the app yet */
  private static final AtomicInteger uploads = new AtomicInteger();
  private static volatile long lastScheduled;
  private long lastPicture;

  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  /** a started activity to its caller and the intent that asked for its result */
  private final Map<Activity, Object[]> callers = new HashMap<>();
  private Activity last;
  private int toasts;

  @BeforeClass
  public static void startBackend() throws Exception {
    Assume.assumeTrue("run with -Dlaunch", System.getProperty("launch") != null);
    System.setProperty("app.backend.url", BackendStandIn.start());
    // Rx work is counted while it runs; timed Rx work falls due on the main thread's clock
    RxJavaPlugins.setScheduleHandler(run -> {
      lastScheduled = realNow();
      return () -> {
        running.incrementAndGet();
        try {
          run.run();
        } finally {
          running.decrementAndGet();
        }
      };
    });
    RxJavaPlugins.setComputationSchedulerHandler(HostScheduler::new);
    RxJavaPlugins.setIoSchedulerHandler(HostScheduler::new);
  }

  @AfterClass
  public static void stopBackend() {
    RxJavaPlugins.reset();
    BackendStandIn.stop();
  }

  @Test
  public void launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // the user lets the app have what its manifest asks for
    shadowOf(app).grantPermissions(app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    // the display's frames come every 16 ms of the host's clock, while the app asks for them
    ShadowChoreographer.setPaused(true);
    ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
    // the user's finger works the screen: its windows are in touch mode, as on a device after a tap
    InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    String named = System.getProperty("activity");
    open(named != null && !named.isEmpty() ? new Intent().setClassName(app, named) : launcher(app), null);
    settle(STEP_MS);
    print();
    String[] last = {"the start"};
    Thread exit = new Thread(() -> System.out.println("=== the app ended its process (during " + last[0] + ")"));
    Runtime.getRuntime().addShutdownHook(exit);
    try {
      for (String step : System.getProperty("taps", "").split(",")) {
        if (step.trim().isEmpty()) continue;
        last[0] = step.trim();
        // a user's taps are seconds apart on the wall clock, which the app's double-tap guards read
        if (step.indexOf('=') < 0 && !step.trim().startsWith("wait:")) {
          Thread.sleep(Math.max(0, lastTap + TAP_GAP_MS - System.currentTimeMillis()));
          lastTap = System.currentTimeMillis();
          // what the app's own threads finished in that pause (a picture upload's answer, say) reaches the screen before the tap
          quiet(shadowOf(Looper.getMainLooper()), realNow() + 60_000);
        }
        act(step.trim());
        settle(STEP_MS);
        print();
      }
    } finally {
      Runtime.getRuntime().removeShutdownHook(exit);
    }
  }

  private static Intent launcher(Application app) {
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
    if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
    return intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
  }

  // ---- the activity stack

  private Activity top() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
  }

  /**
   * Opens an activity on top; the one below pauses, then stops once the new one shows. A page that the
   * launch mode or flags bring back (see clearTop) takes the intent instead, and the pages above it go.
   */
  private void open(Intent intent, Object[] caller) throws Exception {
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    System.out.println("-> " + cls.getName());
    ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
    if (below != null) below.pause().windowFocusChanged(false);
    List<ActivityController<? extends Activity>> cleared = new ArrayList<>();
    ActivityController<? extends Activity> kept = clearTop(cls, intent, cleared);
    if (kept != null) {
      last = kept.get();
      kept.newIntent(intent);
      if (kept != below) kept.restart();
      kept.resume().windowFocusChanged(true);
    } else {
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
      shadowOf(controller.get()).setIsTaskRoot(stack.isEmpty());
      stack.add(controller);
      last = controller.get();
      if (caller != null) callers.put(controller.get(), caller);
      controller.setup();
      // its first frame attaches its window, which then takes the focus
      shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
      if (controller.get().getWindow().getDecorView().isAttachedToWindow()) controller.windowFocusChanged(true);
      if (below != null && !cleared.contains(below)) below.stop();
    }
    for (ActivityController<? extends Activity> c : cleared) {
      if (c == below) c.stop();
      c.destroy();
    }
  }

  /**
   * The manifest's launch mode and the intent's flags, as Android reads them: a singleTask page (or any
   * page asked for with FLAG_ACTIVITY_CLEAR_TOP) that is in the stack has the pages above it finished
   * and takes the intent itself (a standard one asked for with CLEAR_TOP alone is finished too and made
   * anew); a singleTop page on top takes the intent. Gives the page that takes the intent, or null.
   */
  private ActivityController<? extends Activity> clearTop(Class<?> cls, Intent intent, List<ActivityController<? extends Activity>> cleared) {
    int mode = ActivityInfo.LAUNCH_MULTIPLE;
    try {
      mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
    } catch (PackageManager.NameNotFoundException e) {
      // not in the manifest: standard
    }
    int flags = intent.getFlags();
    boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
    boolean clear = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
        || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
    int at = -1;
    // a page that is finishing is not brought back
    for (int i = 0; i < stack.size(); i++) if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) at = i;
    if (at < 0 || !clear && !(singleTop && at == stack.size() - 1)) return null;
    boolean keep = mode != ActivityInfo.LAUNCH_MULTIPLE || singleTop;
    while (stack.size() > at + (keep ? 1 : 0)) {
      ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
      callers.remove(c.get());
      System.out.println("<- " + c.get().getClass().getName() + " cleared");
      cleared.add(c);
    }
    return keep ? stack.get(at) : null;
  }

  /** Takes the activities that the app started and the pages that finished. */
  private void follow() throws Exception {
    ShadowActivity.IntentForResult next;
    while (last != null && (next = shadowOf(last).getNextStartedActivityForResult()) != null) {
      shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      Object[] caller = next.requestCode >= 0 && top() != null ? new Object[] {top(), next.intent} : null;
      Intent intent = next.intent;
      if (intent.getComponent() == null) {
        ResolveInfo in = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (in == null) {
          host(intent, caller);
          continue;
        }
        intent = new Intent(intent).setClassName(in.activityInfo.packageName, in.activityInfo.name);
      }
      open(intent, caller);
    }
    for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
      if (c.get().isFinishing()) close(c);
    }
  }

  /** A finished page goes; its result goes to its caller, and the screen underneath is current again. */
  private void close(ActivityController<? extends Activity> c) {
    boolean wasTop = c.get() == top();
    stack.remove(c);
    System.out.println("<- " + c.get().getClass().getName() + " finished");
    if (wasTop) c.pause();
    Object[] caller = callers.remove(c.get());
    if (caller != null && stack.stream().anyMatch(s -> s.get() == caller[0])) {
      shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
    }
    if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
    if (wasTop) c.stop();
    c.destroy();
  }

  /** What the host answers itself: its gallery and camera give the picture that -Dpicture names. */
  private void host(Intent intent, Object[] caller) throws Exception {
    String action = String.valueOf(intent.getAction());
    String type = String.valueOf(intent.getType());
    boolean camera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
    boolean gallery = (action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_PICK)
        || action.equals(Intent.ACTION_OPEN_DOCUMENT)) && (type.startsWith("image") || type.startsWith("*"));
    if (!(camera || gallery) || caller == null) {
      System.out.println("-> outside the app: " + intent);
      return;
    }
    String picture = System.getProperty("picture");
    System.out.println("-> the host's " + (camera ? "camera" : "gallery") + ": " + (picture == null ? "nothing (no -Dpicture)" : picture));
    Intent data = null;
    if (picture != null) {
      File file = new File(picture).getAbsoluteFile();
      data = new Intent().setData(Uri.fromFile(file));
      Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
      if (output != null) {
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
          Files.copy(file.toPath(), out);
        }
      }
    }
    shadowOf((Activity) caller[0]).receiveResult(intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
  }

  // ---- steps

  private void act(String step) throws Exception {
    System.out.println("> " + step);
    int eq = step.indexOf('=');
    if (eq > 0 && step.substring(0, eq).matches("[\\w/]+")) {
      View v = find(step.substring(0, eq));
      if (!(v instanceof EditText)) throw new IllegalArgumentException("no text field " + step.substring(0, eq));
      // a disabled field takes no typing, as on Android
      if (v.isEnabled()) ((EditText) v).setText(typed(step.substring(eq + 1)));
      else System.out.println("(" + name(v) + " is disabled and left untyped)");
    } else if (step.equals("back")) {
      // the key goes to the top window that takes keys (a popup that is not focusable does not)
      View root = window();
      for (View w : windows()) if ((((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) root = w;
      root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    } else if (step.equals("launch")) {
      open(launcher(RuntimeEnvironment.getApplication()), null);
    } else if (step.startsWith("start:")) {
      // as the system starts a named activity (am start): a new intent for it, from outside the app
      open(new Intent().setClassName(RuntimeEnvironment.getApplication(), step.substring(6)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
    } else if (step.startsWith("copy:")) {
      // the user copies the text in another app and comes back: the page on top goes to the back and returns
      ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
      top.windowFocusChanged(false).pause().stop();
      ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
          .setPrimaryClip(ClipData.newPlainText("copied", step.substring(5)));
      top.restart().resume().windowFocusChanged(true);
    } else if (step.startsWith("im:")) {
      // another account sends a text from its own device: the IM cloud delivers it to the user logged in here
      String[] im = step.split(":", 3);
      IMMessage message = MessageBuilder.createTextMessage(NIMClient.getCurrentAccount(), SessionTypeEnum.P2P, im[2]);
      message.setFromAccount(im[1]);
      NimCloud.sendAs(message);
    } else if (step.equals("notification")) {
      // the user taps the newest notification: the system sends its intent (and takes it away, if it cancels itself)
      NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
      StatusBarNotification newest = java.util.Arrays.stream(manager.getActiveNotifications())
          .max(Comparator.comparingLong(n -> n.getNotification().when)).orElseThrow(() -> new IllegalArgumentException("no notification"));
      System.out.println("(the notification " + newest.getNotification().extras.get(Notification.EXTRA_TITLE) + ": " + newest.getNotification().extras.get(Notification.EXTRA_TEXT) + ")");
      if ((newest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(newest.getTag(), newest.getId());
      newest.getNotification().contentIntent.send();
    } else if (step.startsWith("wait:")) {
      // the user waits on the wall clock too: what an outside SDK does in real time (Alipay's payment, say) has its answer
      Thread.sleep(Long.parseLong(step.substring(5)) * 1000);
      settle(Long.parseLong(step.substring(5)) * 1000);
    } else if (step.startsWith("long:")) {
      View v = target(step.substring(5), true);
      if (!disabled(v) && !v.performLongClick()) System.out.println("(nothing took the long press)");
    } else if (step.startsWith("refresh:")) {
      View v = find(step.substring(8));
      SmartRefreshLayout layout = refreshLayout(v);
      // the refresh layout's own pull; another list gets a finger drawn down
      if (layout != null) layout.autoRefresh();
      else gesture(v, 0, 0.4f, 300);
    } else if (step.startsWith("end:")) {
      View v = find(step.substring(4));
      // the list in the view, or the first thing in it that scrolls
      View list = first(v, w -> items(w) >= 0 && !(w instanceof ViewPager) || w.canScrollVertically(1));
      if (list == null) list = v;
      for (int i = 0; i < 100 && list.canScrollVertically(1); i++) gesture(list, 0, -0.6f, 150);
      if (list instanceof RecyclerView && items(list) > 0) ((RecyclerView) list).scrollToPosition(items(list) - 1);
      if (list instanceof AbsListView && items(list) > 0) ((AbsListView) list).setSelection(items(list) - 1);
      settle(100);
      // pulled on at the end: the refresh layout's own load-more
      SmartRefreshLayout layout = refreshLayout(v);
      if (layout != null) layout.autoLoadMore();
    } else if (step.startsWith("swipe:")) {
      View v = find(step.substring(6));
      View pager = first(v, w -> w instanceof ViewPager);
      swipe(pager != null ? pager : v, true);
    } else if (step.contains("[")) {
      View v = target(step, false);
      if (disabled(v)) return;
      if (v.getParent() instanceof AbsListView && !v.hasOnClickListeners()) {
        AbsListView list = (AbsListView) v.getParent();
        int at = list.getPositionForView(v);
        list.performItemClick(v, at, list.getItemIdAtPosition(at));
      } else {
        v.performClick();
      }
    } else if (!(step.startsWith("text:") && tapLink(window(), step.substring(5)))) {
      View v = find(step);
      if (!disabled(v)) v.performClick();
    }
  }

  /**
   * Whether the view takes the touch without acting, as on Android: it is disabled (a disabled view that
   * takes taps still keeps them from its parents), or it is a row that its list takes taps for and the
   * list's adapter disables. The screen's output says so.
   */
  private static boolean disabled(View v) {
    AbsListView list = v.getParent() instanceof AbsListView && !v.isClickable() && !v.isLongClickable() ? (AbsListView) v.getParent() : null;
    if (list == null ? v.isEnabled() : list.getAdapter().isEnabled(list.getPositionForView(v))) return false;
    System.out.println("(" + (name(v) != null ? name(v) : "the item") + " is disabled and left untapped)");
    return true;
  }

  /** A link of that text inside a shown text (a ClickableSpan, as in "查看幸运号码") takes the tap. */
  private static boolean tapLink(View root, String label) {
    List<View> all = new ArrayList<>();
    collect(root, all);
    for (View v : all) {
      if (!v.isShown() || !(v instanceof TextView) || !(((TextView) v).getText() instanceof android.text.Spanned)) continue;
      android.text.Spanned text = (android.text.Spanned) ((TextView) v).getText();
      for (android.text.style.ClickableSpan link : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
        if (label.contentEquals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)))) {
          if (!disabled(v)) link.onClick(v);
          return true;
        }
      }
    }
    return false;
  }

  /** A typed value: {sms:PHONE} is the code last sent to that phone, {captcha} the digits of the last picture check. */
  private static String typed(String value) {
    if (value.startsWith("{sms:") && value.endsWith("}")) {
      String code = BackendStandIn.state().lastSms(value.substring(5, value.length() - 1));
      if (code == null) throw new IllegalArgumentException("no SMS to " + value.substring(5, value.length() - 1));
      return code;
    }
    if (value.equals("{captcha}")) return AccountEndpoints.store(BackendStandIn.state()).captchaAnswer();
    return value;
  }

  /** The view a step names: id, text:Label, or list[N] (the list's or pager's item at position N). */
  private View target(String key, boolean longPress) throws Exception {
    int open = key.indexOf('[');
    if (open < 0) return find(key);
    View list = find(key.substring(0, open));
    int n = Integer.parseInt(key.substring(open + 1, key.length() - 1));
    View item = item(list, n);
    if (item.getParent() instanceof AbsListView) return item;
    // the user's finger lands on what in the item takes it, and Android hands the touch to the deepest view
    // under the finger (the middle of that part) that takes it
    View hit = first(item, v -> longPress ? v.isLongClickable() : v.isClickable());
    if (hit == null) return item;
    int[] at = new int[2];
    hit.getLocationOnScreen(at);
    int x = at[0] + hit.getWidth() / 2, y = at[1] + hit.getHeight() / 2;
    List<View> all = new ArrayList<>();
    collect(hit, all);
    View under = hit;
    for (View v : all) {
      v.getLocationOnScreen(at);
      if (v.isShown() && (longPress ? v.isLongClickable() : v.isClickable())
          && x >= at[0] && x < at[0] + v.getWidth() && y >= at[1] && y < at[1] + v.getHeight()) under = v;
    }
    return under;
  }

  private View item(View view, int n) throws Exception {
    View list = first(view, v -> items(v) >= 0);
    if (list == null) list = view;
    if (list instanceof RecyclerView) {
      RecyclerView rv = (RecyclerView) list;
      rv.scrollToPosition(n);
      settle(100);
      RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(n);
      if (holder != null) return holder.itemView;
    } else if (list instanceof AbsListView) {
      AbsListView lv = (AbsListView) list;
      lv.setSelection(n);
      settle(100);
      View child = lv.getChildAt(n - lv.getFirstVisiblePosition());
      if (child != null) return child;
    } else if (list instanceof ViewPager) {
      ViewPager vp = (ViewPager) list;
      for (int i = 0; i < 20 && vp.getCurrentItem() != n; i++) {
        swipe(vp, vp.getCurrentItem() < n);
        settle(STEP_MS);
      }
      for (int i = 0; i < vp.getChildCount(); i++) {
        View page = vp.getChildAt(i);
        if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == n) return page;
      }
    } else if (list instanceof ViewGroup && n < ((ViewGroup) list).getChildCount()) {
      return ((ViewGroup) list).getChildAt(n);
    }
    throw new IllegalArgumentException("no item " + n + " in " + name(view));
  }

  /** The number of items of a list or pager; -1 for other views. */
  private static int items(View v) {
    if (v instanceof RecyclerView) return ((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount();
    if (v instanceof AbsListView) return ((AbsListView) v).getCount();
    if (v instanceof ViewPager) return ((ViewPager) v).getAdapter() == null ? 0 : ((ViewPager) v).getAdapter().getCount();
    return -1;
  }

  /** The first of the view and what it holds that passes the test; null if none. */
  private static View first(View view, java.util.function.Predicate<View> test) {
    List<View> all = new ArrayList<>();
    collect(view, all);
    return all.stream().filter(test).findFirst().orElse(null);
  }

  /** The refresh layout that the view is, holds or sits in. */
  private static SmartRefreshLayout refreshLayout(View view) {
    View layout = first(view, v -> v instanceof SmartRefreshLayout);
    for (View v = view; layout == null && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
      if (v instanceof SmartRefreshLayout) layout = v;
    }
    return (SmartRefreshLayout) layout;
  }

  /** A finger across the pager, to the next page (or back), fast enough to fling. */
  private void swipe(View pager, boolean next) throws Exception {
    gesture(pager, next ? -0.6f : 0.6f, 0, 150);
  }

  /**
   * A finger put on the view's middle, drawn by the fractions fx, fy of its width and (on-screen)
   * height in ten moves, and lifted after ms of the host's clock: a pull, a scroll or a swipe.
   */
  private void gesture(View v, float fx, float fy, long ms) throws Exception {
    float w = v.getWidth(), h = Math.min(v.getHeight(), v.getRootView().getHeight());
    float x = w / 2 - fx * w / 2, y = h / 2 - fy * h / 2;
    long down = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      settle(ms / 10);
      v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + fx * w * i / 10, y + fy * h * i / 10, 0));
    }
    v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + fx * w, y + fy * h, 0));
  }

  // ---- the screen

  /** The windows of the current activity, bottom first: its own, then its dialogs, then popups. */
  @SuppressWarnings("unchecked")
  private List<View> windows() {
    Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
    List<View> roots = new ArrayList<>();
    Activity top = top();
    if (top == null) return roots;
    for (View root : new ArrayList<>((List<View>) ReflectionHelpers.getField(global, "mViews"))) {
      if (root.getVisibility() == View.VISIBLE && (root == top.getWindow().getDecorView() || owner(root) == top)) roots.add(root);
    }
    roots.sort(Comparator.comparingInt(Launcher::layer));
    return roots;
  }

  private static int layer(View root) {
    int type = root.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) root.getLayoutParams()).type : 0;
    return type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0 : type >= 1000 && type <= 1999 ? 2 : 1;
  }

  private static Activity owner(View root) {
    android.content.Context c = root.getContext();
    while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
    return c instanceof Activity ? (Activity) c : null;
  }

  private View window() {
    List<View> roots = windows();
    if (roots.isEmpty()) throw new IllegalStateException("no screen: every activity finished");
    return roots.get(roots.size() - 1);
  }

  /** The view a key names on the top window: id, text:Label, or scope/key (the key inside the view with id scope). */
  private View find(String key) {
    View root = window();
    java.util.regex.Matcher scoped;
    while ((scoped = java.util.regex.Pattern.compile("(\\w+)/(.+)").matcher(key)).matches()) {
      root = find(root, scoped.group(1));
      key = scoped.group(2);
    }
    return find(root, key);
  }

  private View find(View root, String key) {
    List<View> all = new ArrayList<>();
    collect(root, all);
    // what is on screen first, then what a scroll would bring
    all.sort(Comparator.comparing(v -> !v.getGlobalVisibleRect(new android.graphics.Rect())));
    for (View v : all) {
      if (!v.isShown()) continue;
      if (key.startsWith("text:")) {
        if (v instanceof TextView && key.substring(5).contentEquals(((TextView) v).getText())) {
          View c = v;
          while (c != null && !c.isClickable()) c = c.getParent() instanceof View ? (View) c.getParent() : null;
          return c != null ? c : v;
        }
      } else if (key.equals(name(v))) {
        return v;
      }
    }
    throw new IllegalArgumentException("no view " + key + " on this screen" + (root == window() ? "" : " in " + name(root)));
  }

  private static void collect(View v, List<View> out) {
    out.add(v);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
    }
  }

  private static String name(View v) {
    if (v.getId() == View.NO_ID) return null;
    try {
      return v.getResources().getResourceEntryName(v.getId());
    } catch (Exception e) {
      return null;
    }
  }

  private void print() {
    if (ShadowToast.shownToastCount() > toasts) {
      toasts = ShadowToast.shownToastCount();
      System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
    if (top() == null) {
      System.out.println("=== (no activity: the app is closed)");
      return;
    }
    View root = window();
    int layer = layer(root);
    System.out.println("=== " + top().getClass().getName() + (root == top().getWindow().getDecorView() ? "" : layer == 2 ? " (popup)" : " (dialog)"));
    List<View> all = new ArrayList<>();
    collect(root, all);
    List<String> texts = new ArrayList<>();
    List<String> ids = new ArrayList<>();
    java.util.Set<String> pictures = new java.util.LinkedHashSet<>();
    for (View v : all) {
      if (!v.isShown()) continue;
      if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
      String n = name(v);
      // a view that shows a picture that Glide loaded (its request, kept in the view's tag, is complete)
      if (n != null && v.getTag() instanceof com.bumptech.glide.request.Request && ((com.bumptech.glide.request.Request) v.getTag()).isComplete()) pictures.add(n);
      int items = items(v);
      if (n != null && (v.isClickable() || v instanceof EditText || items >= 0)) {
        ids.add(n + (v instanceof EditText ? " (text)" : items >= 0 ? " (list of " + items + ")" : ""));
      }
    }
    System.out.println("texts: " + texts);
    System.out.println("taps:  " + ids);
    if (!pictures.isEmpty()) System.out.println("pictures: " + pictures);
  }

  // ---- the host's clock

  private static long realNow() {
    return java.time.Instant.now().toEpochMilli();
  }

  /**
   * Lets ms of the host's clock pass: what falls due on the main thread runs in its order, and after
   * each task the launcher waits until the app is quiet again.
   */
  private void settle(long ms) throws Exception {
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    long end = SystemClock.uptimeMillis() + ms;
    long limit = realNow() + 60_000;
    while (true) {
      quiet(main, limit);
      long now = SystemClock.uptimeMillis();
      if (now >= end) return;
      long next = main.getNextScheduledTaskTime().toMillis();
      long frame = ShadowChoreographer.getNextVsyncTime();
      if (next <= 0 || frame > now && frame < next) next = frame > now ? frame : end;
      main.idleFor(Math.min(end, Math.max(next, now)) - now, TimeUnit.MILLISECONDS);
    }
  }

  /** Waits until the main thread has nothing due, no Rx work runs or was just handed on, every request and upload is answered and no picture loads. */
  private void quiet(ShadowLooper main, long limit) throws Exception {
    // the screen draws a frame: scrolls and view animations move on as the display draws them
    for (View root : windows()) root.draw(new android.graphics.Canvas());
    while (true) {
      main.idle();
      // what the app's threads posted waits behind the barrier of a traversal that the app asked for: the display's next frame lifts it
      if (heldBehindBarrier()) {
        main.idleFor(ShadowChoreographer.getFrameDelay());
        continue;
      }
      follow();
      if (loadingPicture()) lastPicture = realNow();
      if (main.isIdle() && running.get() == 0 && BackendStandIn.inFlight() == 0 && uploads.get() == 0 && realNow() - lastScheduled > 50
          && realNow() - lastPicture > 50) return;
      if (realNow() > limit) {
        System.out.println("(the app is still busy after a minute)");
        return;
      }
      Thread.sleep(5);
    }
  }

  /** Whether a message that is due waits behind a sync barrier at the head of the main thread's queue. */
  private static boolean heldBehindBarrier() {
    MessageQueue queue = Looper.getMainLooper().getQueue();
    synchronized (queue) {
      Message head = ReflectionHelpers.getField(queue, "mMessages");
      if (head == null || head.getTarget() != null) return false;
      for (Message m = ReflectionHelpers.getField(head, "next"); m != null; m = ReflectionHelpers.getField(m, "next")) {
        if (!m.isAsynchronous() && m.getWhen() <= SystemClock.uptimeMillis()) return true;
      }
    }
    return false;
  }

  /** Whether Glide is loading a picture: its engine holds a job from the load's start until the picture is handed on to the main thread. */
  private static boolean loadingPicture() {
    Object glide = ReflectionHelpers.getStaticField(com.bumptech.glide.Glide.class, "glide");
    if (glide == null) return false;
    Object engine = ReflectionHelpers.getField(glide, "engine");
    synchronized (engine) {
      Object jobs = ReflectionHelpers.getField(engine, "jobs");
      return !((Map<?, ?>) ReflectionHelpers.getField(jobs, "jobs")).isEmpty()
          || !((Map<?, ?>) ReflectionHelpers.getField(jobs, "onlyCacheJobs")).isEmpty();
    }
  }

  /** An Rx scheduler whose timed work falls due on the main thread's clock, then runs on the real one. */
  private static final class HostScheduler extends Scheduler {
    private final Scheduler real;

    HostScheduler(Scheduler real) {
      this.real = real;
    }

    @Override
    public long now(TimeUnit unit) {
      return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public Worker createWorker() {
      Worker worker = real.createWorker();
      Handler main = new Handler(Looper.getMainLooper());
      return new Worker() {
        private volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
          if (delay <= 0) return worker.schedule(run);
          Runnable due = () -> {
            if (!disposed) worker.schedule(run);
          };
          main.postDelayed(due, unit.toMillis(delay));
          return Disposables.fromRunnable(() -> main.removeCallbacks(due));
        }

        @Override
        public long now(TimeUnit unit) {
          return HostScheduler.this.now(unit);
        }

        @Override
        public void dispose() {
          disposed = true;
          worker.dispose();
        }

        @Override
        public boolean isDisposed() {
          return disposed;
        }
      };
    }
  }

  /** The host's clock moves only as the launcher moves it: SystemClock.sleep off the main thread sleeps that thread. */
  @Implements(value = SystemClock.class, isInAndroidSdk = false)
  public static class HostClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long ms) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
        ShadowPausedSystemClock.sleep(ms);
        return;
      }
      try {
        Thread.sleep(ms);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /**
   * The back key that no page, fragment or dialog took ends, as on Android, in the activity's own finish() (its overrides
   * run); Robolectric's Activity.onBackPressed sets the page finished itself and skips them.
   */
  @Implements(Activity.class)
  public static class HostBackKey extends ShadowActivity {
    @Implementation
    @Override
    protected void onBackPressed() {
      realActivity.finish();
    }
  }

  /** The Qiniu SDK's uploads: one runs from put() until its answer has reached the app's handler (the launcher waits for it). */
  @Implements(value = UploadManager.class, isInAndroidSdk = false)
  public static class HostUploads {
    @RealObject private UploadManager real;

    @Implementation
    protected void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
      uploads.incrementAndGet();
      reflector(UploadManagerReflector.class, real).put(file, key, token, (k, info, response) -> {
        try {
          handler.complete(k, info, response);
        } finally {
          uploads.decrementAndGet();
        }
      }, options);
    }
  }

  @ForType(UploadManager.class)
  interface UploadManagerReflector {
    @Direct
    void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options);
  }

  /** The host's web view: Robolectric's loads no page; one of this machine's backend stand-in is visited, as a browser does. */
  @Implements(android.webkit.WebView.class)
  public static class HostWebView extends ShadowWebView {
    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
      super.loadUrl(url, headers);
      String base = BackendStandIn.baseUrl();
      if (base == null || url == null || !url.startsWith(base)) return;
      Thread visit = new Thread(() -> {
        try {
          java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
          c.getResponseCode();
          c.disconnect();
        } catch (java.io.IOException e) {
          System.out.println("-> the page " + url + " did not load: " + e);
        }
      });
      visit.start();
      try {
        visit.join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
