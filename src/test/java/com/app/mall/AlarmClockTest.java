/*
 * Drives the reminders page under Robolectric from sign-in to deletion. openAddDialog signs in a
 * user, grants calendar access and opens the add dialog. Each test then taps save and checks three
 * things: what DownloadTask.INSTANCE stores, what the shadow AlarmManager has scheduled and what
 * the page's list shows. The controller field holds the activity built by openAddDialog so that
 * leave can destroy it after each test. MallGoodsTestSupport.settle follows each tap that saves or
 * deletes, so the checks after it see the result.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.app.mall.ui.AlarmClockActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.frame.common.ui.WebViewActivity;
import com.frame.core.base.BaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import app.alarm.storage.local.LocalNotificationRecord;
import app.calendar.reminder.reminder.DownloadTask;

/** A reminder is set from the reminders page, fires and opens its link, then is cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AlarmClockTest {
  /**
   * Set by openAddDialog; stays null if a test fails before the page is built, which leave checks
   * for.
   */
  private ActivityController<AlarmClockActivity> controller;

  @After
  public void leave() {
    if (controller != null) controller.destroy();
  }

  @Test
  public void reminderIsSetFiresAndIsCancelled() throws Exception {
    // Each test signs in with its own phone number.
    AlarmClockActivity page = openAddDialog("13900000401");
    Application app = BaseApp.getInstance();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.tvSave).performClick();
    MallGoodsTestSupport.settle();

    assertEquals(1, DownloadTask.INSTANCE.reminders(app).size());
    LocalNotificationRecord record = DownloadTask.INSTANCE.reminders(app).get(0);
    AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    // The next scheduled alarm must carry the trigger time stored in the reminder record, and that
    // time must lie in the future.
    ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
    assertNotNull(alarm);
    assertEquals(record.getTriggerTime(), alarm.getTriggerAtMs());
    assertTrue(record.getTriggerTime() > System.currentTimeMillis());
    RecyclerView list = page.findViewById(R.id.rvData);
    assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

    // the alarm goes off: its link opens, and the next one is set
    alarm.operation.send();
    ShadowLooper.idleMainLooper();
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(page.getUrl(), opened.getStringExtra(WebViewActivity.URL_KEY));
    // An alarm still scheduled after firing shows the reminder was set again rather than dropped.
    assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

    // The list is measured and laid out by hand so that row 0 has a view holder whose delete
    // button can be tapped.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_del).performClick();
    MallGoodsTestSupport.settle();

    // Deleting the only row must clear the stored reminders, the scheduled alarm and the adapter's
    // data together.
    assertEquals(0, DownloadTask.INSTANCE.reminders(app).size());
    assertNull(shadowOf(alarms).getNextScheduledAlarm());
    assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
  }

  @Test
  public void noonReminderIsSetForNoon() throws Exception {
    openAddDialog("13900000404");
    Application app = BaseApp.getInstance();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // the user turns the wheels to 下午 and "00", meaning twelve noon
    pick(dialog.findViewById(R.id.wheel), 1);
    pick(dialog.findViewById(R.id.wheel2), 11);
    dialog.findViewById(R.id.tvSave).performClick();
    MallGoodsTestSupport.settle();

    // The stored trigger time is read back through a Calendar in the default time zone, so the
    // check is on the local hour.
    Calendar at = Calendar.getInstance();
    at.setTimeInMillis(DownloadTask.INSTANCE.reminders(app).get(0).getTriggerTime());
    assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
  }

  /** Signs in, opens the reminders page with calendar access and taps add: the add dialog shows. */
  private AlarmClockActivity openAddDialog(String phone) throws Exception {
    MallGoodsTestSupport.signIn(phone);
    // Calendar read and write access are granted before the page is built, so the page opens with
    // access already held.
    shadowOf(BaseApp.getInstance()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    controller = Robolectric.buildActivity(AlarmClockActivity.class).setup();
    AlarmClockActivity page = controller.get();
    MallGoodsTestSupport.settle();
    page.findViewById(R.id.tvAdd).performClick();
    // Runs any fragment transaction the tap queued, so the dialog can be read straight after this
    // returns.
    page.getSupportFragmentManager().executePendingTransactions();
    return page;
  }

  /** A tap on the wheel standing at item: the wheel settles there and reports it. */
  private static void pick(WheelView wheel, int item) {
    // setCurrentItem alone only moves the wheel; a down/up pair at time 0 and point (0,0)
    // completes a touch, and idling the main looper runs what the wheel posts after it.
    wheel.setCurrentItem(item);
    wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    ShadowLooper.idleMainLooper();
  }
}
