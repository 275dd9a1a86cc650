/*
 * Drives the free-charge pages end to end against the test backend. A new user signs in and the
 * index page lists the backend's gifts. A tap on the first gift's purse view spends the user's
 * single free charge; a second tap is refused with a dialog and records nothing. The history page
 * then lists exactly one taken gift. The assertions read the backend's Store directly, so each
 * check compares what the page did with what the backend recorded.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.mall.ui.FreeChargeHistoryActivity;
import com.app.mall.ui.FreeChargeIndexActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendStandIn;
import standin.backend.MallServicesEndpoints;

/** The free charge: a user with a free charge left takes a gift once; the gift shows in the history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FreeChargeTest {

  /**
   * The list is measured and laid out at 1080 x 1920 before a holder is looked up, because a
   * RecyclerView that has not been laid out has no bound holders and
   * findViewHolderForAdapterPosition would return null.
   */
  private static void tapGift(RecyclerView gifts, int position) {
    gifts.measure(1080, 1920);
    gifts.layout(0, 0, 1080, 1920);
    gifts.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.viewPurse).performClick();
  }

  @Test
  public void giftIsTakenOnceWithAFreeCharge() throws Exception {
    // signIn starts the backend, registers this mobile number and installs the session cookie and
    // token that every request below relies on.
    JsonObject user = MallGoodsTestSupport.signIn("13900000321");
    String userId = user.get("userId").getAsString();
    // a new user's free charge (the stand-in's welcome one)
    MallServicesEndpoints.Store store = MallServicesEndpoints.store(BackendStandIn.state());

    // setup() takes the activity through create, start and resume, where the page sends its
    // requests; settle then lets the replies arrive on the main looper.
    FreeChargeIndexActivity page = Robolectric.buildActivity(FreeChargeIndexActivity.class,
        new Intent(BaseApp.getInstance(), FreeChargeIndexActivity.class)).setup().get();
    MallGoodsTestSupport.settle();
    assertEquals("您剩余领取资格:1次", MallGoodsTestSupport.text(page, R.id.tvCount));
    RecyclerView gifts = page.findViewById(R.id.rvData);
    // The page's adapter must hold one row for each gift the backend stores.
    assertEquals(store.gifts.size(), ((BaseQuickAdapter<?, ?>) gifts.getAdapter()).getData().size());

    tapGift(gifts, 0);
    MallGoodsTestSupport.settle();
    // After one tap, the user's qualification falls from 1 to 0, the gift keyed 301 counts one
    // take, and the user's taken list holds one entry.
    assertEquals(0, (int) store.qualification.get(userId));
    assertEquals(1, store.gifts.get("301").get("getNum").getAsInt());
    assertEquals(1, store.taken.get(userId).size());

    // the same gift again: refused, and the page says why
    tapGift(gifts, 0);
    MallGoodsTestSupport.settle();
    // ShadowDialog returns the most recently created dialog, which here is the refusal from the
    // second tap.
    Dialog refused = ShadowDialog.getLatestDialog();
    assertTrue(refused.isShowing());
    assertEquals("您当前暂无免单资格", ((TextView) refused.findViewById(R.id.tvContent)).getText().toString());
    assertEquals(1, store.taken.get(userId).size());

    // The history page is built only after the taking, so its request sees the one taken gift.
    FreeChargeHistoryActivity history = Robolectric.buildActivity(FreeChargeHistoryActivity.class,
        new Intent(BaseApp.getInstance(), FreeChargeHistoryActivity.class)).setup().get();
    MallGoodsTestSupport.settle();
    RecyclerView taken = history.findViewById(R.id.rvList);
    assertEquals(1, ((BaseQuickAdapter<?, ?>) taken.getAdapter()).getData().size());
  }
}
