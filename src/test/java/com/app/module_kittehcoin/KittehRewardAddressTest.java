/*
 * Opens the reward-info dialog over a bare Robolectric activity, with a listener that records each
 * callback into a shared list, then checks the confirm button and what one tap on it does. An
 * empty KittehWlEntity makes the button show the prompt text and hides clLayout, and a tap reports
 * addAddress while the dialog stays open. A filled entry shows its address, and a tap passes that
 * same instance to ouSure and closes the dialog.
 */
package com.app.module_kittehcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.module_kittehcoin.dialog.KittehRewardInfoDialog;
import com.app.module_kittehcoin.entity.KittehWlEntity;
import com.frame.core.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A won prize's delivery: confirming needs an address; without one the dialog asks for it and stays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class KittehRewardAddressTest {

  /**
   * Callbacks land here in call order: the entity from ouSure and the string addAddress from
   * addAddress. JUnit builds a new instance for each test, so each test starts with an empty list
   * and its size counts the callbacks from one tap.
   */
  private final List<Object> calls = new ArrayList<>();

  private KittehRewardInfoDialog open(KittehWlEntity address) {
    // setup() takes the activity through create, start and resume, so the dialog has a running
    // activity to show over.
    Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    KittehRewardInfoDialog dialog = new KittehRewardInfoDialog(page, 600).fillDatas(address)
        .setOnChargeResultListener(new KittehRewardInfoDialog.OnChargeResultListener() {
          @Override public void ouSure(KittehWlEntity data) { calls.add(data); }
          @Override public void addAddress() { calls.add("addAddress"); }
        });
    dialog.show();
    return dialog;
  }

  @Test
  public void withoutAddressConfirmAsksForOne() {
    KittehRewardInfoDialog dialog = open(new KittehWlEntity());
    TextView sure = dialog.mRootView.findViewById(R.id.tv_sure);
    assertEquals("请添加收货地址", sure.getText().toString());
    assertEquals(View.GONE, dialog.mRootView.findViewById(R.id.clLayout).getVisibility());

    sure.performClick();
    assertEquals(1, calls.size());
    assertEquals("addAddress", calls.get(0));
    // With no address, the tap only reports addAddress and does not dismiss the dialog.
    assertTrue(dialog.isShowing());
  }

  @Test
  public void withAddressConfirmHandsItOn() {
    KittehWlEntity address = new KittehWlEntity();
    address.setName("Li Lei");
    address.setMobile("13800000000");
    address.setProvince("Zhejiang");
    address.setCity("Hangzhou");
    address.setCounty("Xihu");
    address.setAddress("1 Lake Rd");
    KittehRewardInfoDialog dialog = open(address);
    // Province, city, county and street are joined in that order with nothing between them.
    assertEquals("ZhejiangHangzhouXihu1 Lake Rd",
        ((TextView) dialog.mRootView.findViewById(R.id.tvAddress)).getText().toString());

    dialog.mRootView.findViewById(R.id.tv_sure).performClick();
    assertEquals(1, calls.size());
    // assertSame requires the very object given to fillDatas, not an equal one.
    assertSame(address, calls.get(0));
    assertFalse(dialog.isShowing());
  }
}
