/*
 * Opens the refund-progress dialog from a bare activity with a start time and an optional end
 * time, then reads its four text views. When an end is given, the pay_start_time pair holds the
 * finished label and the end, and the pay_end_time pair holds the start. With a null end, the
 * pay_start_time pair holds the start and the other pair stays empty.
 */
package com.app.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.app.group.ui.dialog.DrawbackProgressDialog;
import com.frame.core.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** An order's refund progress: a finished refund shows its end above its start; an open one only its start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class GroupRefundProgressTest {

  private Dialog open(String start, String end) {
    FragmentActivity order = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    DrawbackProgressDialog progress =
        DrawbackProgressDialog.Companion.newInstance(order.getSupportFragmentManager(), start, end);
    // newInstance shows the fragment through a transaction; idling the main looper runs it, so
    // getDialog returns the shown dialog.
    ShadowLooper.idleMainLooper();
    return progress.getDialog();
  }

  private String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  @Test
  public void finishedRefundShowsEndThenStart() {
    Dialog dialog = open("2020-05-01 10:00:00", "2020-05-03 18:30:00");
    assertTrue(dialog.isShowing());
    assertEquals("退款已完成", text(dialog, R.id.pay_start_time2));
    assertEquals("2020-05-03 18:30:00", text(dialog, R.id.pay_start_time));
    assertEquals("您已经成功发起退款", text(dialog, R.id.pay_end_time2));
    assertEquals("2020-05-01 10:00:00", text(dialog, R.id.pay_end_time));

    // ivClose dismisses the dialog once the looper runs.
    dialog.findViewById(R.id.ivClose).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void openRefundShowsOnlyItsStart() {
    // A null end marks the refund as still open.
    Dialog dialog = open("2020-05-01 10:00:00", null);
    assertEquals("您已经成功发起退款", text(dialog, R.id.pay_start_time2));
    assertEquals("2020-05-01 10:00:00", text(dialog, R.id.pay_start_time));
    assertEquals("", text(dialog, R.id.pay_end_time2));
    assertEquals("", text(dialog, R.id.pay_end_time));
  }
}
