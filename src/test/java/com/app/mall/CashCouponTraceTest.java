/*
 * Puts four sale records straight into MallServicesEndpoints' store: three by the signed-in user
 * and one by another seller. The test then opens the user's trade page and checks the first
 * fragment's list and both tab titles. record builds each entry with an 800 sale price and a
 * nested coupon whose end date depends on the id. The controller field lets leave destroy the page
 * after the test.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.app.mall.ui.MyCashCopTraceActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.entity.CashCopListItem;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.backend.BackendStandIn;
import standin.backend.MallServicesEndpoints;

/** The user's trade page lists the user's own sale records, on sale and sold, with their counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CashCouponTraceTest {
  private ActivityController<MyCashCopTraceActivity> controller;

  @After
  public void leave() {
    if (controller != null) controller.destroy();
  }

  private static void record(long id, String title, String sellerId, int status) {
    JsonObject coupon = new JsonObject();
    coupon.addProperty("couponName", "Kitchen goods coupon");
    coupon.addProperty("couponMoney", "1000");
    coupon.addProperty("useScopeType", 1);
    // The end day is 20 plus the id's last digit: 6201 gives 2099-12-21 and 6202 gives 2099-12-22,
    // so 6201's coupon ends first.
    coupon.addProperty("useEndTime", "2099-12-" + (20 + id % 10));
    JsonObject r = new JsonObject();
    r.addProperty("id", id);
    r.addProperty("title", title);
    r.addProperty("saleMoney", "800");
    r.addProperty("useScopeType", 1);
    r.addProperty("saleUserId", sellerId);
    // Status 1 is used for the records expected on the first tab, and 2 for the one counted on the
    // second.
    r.addProperty("status", status);
    r.add("couponTask", coupon);
    MallServicesEndpoints.store(BackendStandIn.state()).saleRecords.put(String.valueOf(id), r);
  }

  @Test
  public void tracePageListsTheUsersRecords() throws Exception {
    JsonObject user = MallGoodsTestSupport.signIn("13900000403");
    String userId = user.get("userId").getAsString();
    record(6201, "Runs out first", userId, 1);
    record(6202, "Runs out last", userId, 1);
    record(6203, "Sold one", userId, 2);
    record(6204, "Someone else's", "other", 1);

    controller = Robolectric.buildActivity(MyCashCopTraceActivity.class).setup();
    MyCashCopTraceActivity page = controller.get();
    MallGoodsTestSupport.settle();

    Fragment onSale = page.getMFragments().get(0);
    RecyclerView list = onSale.getView().findViewById(R.id.rvList);
    BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
    // Only 6201 and 6202 match: 6203 has status 2 and 6204 belongs to the seller "other".
    assertEquals(2, rows.getData().size());
    TabLayout tabs = page.findViewById(R.id.tabLayout);
    assertEquals("我在卖的(2)", tabs.getTabAt(0).getText().toString());
    assertEquals("我卖出的(1)", tabs.getTabAt(1).getText().toString());
    // Row 0 is 6201, whose coupon ends a day before 6202's.
    assertEquals("Runs out first", ((CashCopListItem) rows.getItem(0)).getTitle());
  }
}
