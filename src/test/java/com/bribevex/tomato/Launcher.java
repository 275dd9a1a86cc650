/*
 * Runs the app interactively under Robolectric, and is skipped unless the launch system property
 * is set. The backend is started once for the class, and its URL is published as app.backend.url
 * before any activity is built. launch grants every permission the manifest requests, then opens
 * the named or launcher activity. It then performs each step from the taps property, and after
 * every step it runs the main looper, follows any activity the step started and prints the screen.
 * current holds the activity opened last, and top prefers the latest dialog while it is showing,
 * so steps and printouts act on whatever is in front.
 */
package com.bribevex.tomato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;

/**
 * The host's part, run on request (-Dlaunch): starts the backend stand-in, lets Robolectric create the
 * Application from the manifest, launches the launcher activity (or -Dactivity=class), follows the
 * activities it opens and prints each screen. -Dtaps="id,id,text:Label,id=typed text" taps views by
 * id (or by their text) and types into text fields, in that order, one step after another.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

  @BeforeClass
  public static void startBackend() throws Exception {
    // An assumption, not an assertion: without -Dlaunch the class is reported as skipped rather
    // than failed.
    Assume.assumeTrue("run with -Dlaunch", System.getProperty("launch") != null);
    System.setProperty("app.backend.url", BackendStandIn.start());
  }

  @AfterClass
  public static void stopBackend() {
    BackendStandIn.stop();
  }

  /**
   * Set only by open. follow reads started intents from it, and top falls back to its window.
   */
  private Activity current;

  @Test
  public void launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // the user lets the app have what its manifest asks for
    shadowOf(app).grantPermissions(app.getPackageManager()
        .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    Intent intent;
    String named = System.getProperty("activity");
    // An explicit -Dactivity class name wins, and an empty value counts as unset.
    if (named != null && !named.isEmpty()) {
      intent = new Intent().setClassName(app, named);
    } else {
      intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
      List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
      if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
      // With several launcher matches, the first one the package manager returns is used.
      intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
    }
    open(intent);
    String taps = System.getProperty("taps", "");
    // Steps are split on commas, so typed text cannot contain a comma: "et=a,b" becomes the steps
    // "et=a" and "b".
    for (String step : taps.split(",")) {
      // Skips blanks, which covers the default empty property (split gives one empty string) and
      // doubled commas.
      if (step.trim().isEmpty()) continue;
      act(step.trim());
      // Settling before follow lets work the step posted run first, so an activity started from
      // that work is also seen.
      settle();
      follow(app);
      print();
    }
  }

  private void open(Intent intent) throws Exception {
    // A class name that is not an Activity fails here in asSubclass with ClassCastException.
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // shown: its window takes the focus, as on a device
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
    current = controller.get();
    settle();
    print();
    // follow calls open, which calls follow again, so a chain of activities that each start
    // another is walked until one starts nothing.
    follow(RuntimeEnvironment.getApplication());
  }

  /** Opens the activity that the current one (or the app, through ARouter) started. */
  private void follow(Application app) throws Exception {
    // getNextStartedActivity removes the intent it returns, so each started activity is followed
    // at most once.
    Intent next = shadowOf(current).getNextStartedActivity();
    if (next == null) next = shadowOf(app).getNextStartedActivity();
    // An intent without a component, such as an unresolved implicit one, is not opened.
    if (next != null && next.getComponent() != null) {
      System.out.println("-> " + next.getComponent().getClassName());
      open(next);
    }
  }

  private void act(String step) {
    View root = top();
    // Only the first '=' splits: "et_name=a=b" types "a=b" into et_name. A step starting with '='
    // has eq 0 and is treated as a view key.
    int eq = step.indexOf('=');
    if (eq > 0) {
      View v = find(root, step.substring(0, eq));
      // A missing view also fails here, since null is not an instance of EditText.
      if (!(v instanceof EditText)) throw new IllegalArgumentException("no text field " + step.substring(0, eq));
      ((EditText) v).setText(step.substring(eq + 1));
      System.out.println("typed into " + step.substring(0, eq));
    } else {
      View v = find(root, step);
      if (v == null) throw new IllegalArgumentException("no view " + step + " on this screen");
      v.performClick();
      System.out.println("tapped " + step);
    }
  }

  private View top() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Only the most recent dialog is checked; an older one still showing beneath it is ignored.
    if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
    return current.getWindow().getDecorView();
  }

  private View find(View root, String key) {
    List<View> all = new ArrayList<>();
    collect(root, all);
    for (View v : all) {
      // isShown is false when the view or any ancestor is not visible, so hidden views are never
      // matched.
      if (!v.isShown()) continue;
      if (key.startsWith("text:")) {
        // The label must equal the whole text; substring(5) drops the "text:" prefix.
        if (v instanceof TextView && key.substring(5).contentEquals(((TextView) v).getText())) {
          View c = v;
          while (c != null && !c.isClickable()) c = c.getParent() instanceof View ? (View) c.getParent() : null;
          return c != null ? c : v;
        }
      } else if (key.equals(name(v))) {
        return v;
      }
    }
    return null;
  }

  private static void collect(View v, List<View> out) {
    out.add(v);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
    }
  }

  private String name(View v) {
    // Views without an id, and ids with no resource entry (the lookup throws), give null and never
    // match a key.
    if (v.getId() == View.NO_ID) return null;
    try {
      return v.getResources().getResourceEntryName(v.getId());
    } catch (Exception e) {
      return null;
    }
  }

  private void print() {
    View root = top();
    // "(dialog)" marks that top returned a dialog's window rather than the activity's.
    System.out.println("=== " + current.getClass().getName() + (root != current.getWindow().getDecorView() ? " (dialog)" : ""));
    List<View> all = new ArrayList<>();
    collect(root, all);
    List<String> texts = new ArrayList<>();
    List<String> ids = new ArrayList<>();
    for (View v : all) {
      if (!v.isShown()) continue;
      if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
      String n = name(v);
      // Only clickable views and text fields are listed, and text fields are tagged so the user
      // knows to give them as id=text steps.
      if (n != null && (v.isClickable() || v instanceof EditText)) ids.add(n + (v instanceof EditText ? " (text)" : ""));
    }
    System.out.println("texts: " + texts);
    System.out.println("taps:  " + ids);
  }

  /** Lets the main thread run what the app's background work posted to it. */
  private static void settle() throws InterruptedException {
    // Twenty rounds of 50 ms give background threads about a second. Each idle runs what they
    // posted during the previous sleep, and the last idle catches the final round.
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
