/*
 * Seeds three coupons and a stored use order of 911, 912, 913 for a signed-in user, then opens the
 * sort page. The test fakes a drag of row 0 onto row 1 through the ItemTouchHelper's callback,
 * saves, and checks the order MallTraceEndpoints now holds. The controller field keeps the built
 * activity so that leave can destroy it after the test.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.app.mall.ui.CashCouponSortActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.base.BaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

import standin.backend.BackendStandIn;
import standin.backend.FrameworkEndpoints;
import standin.backend.MallTraceEndpoints;

/** The coupon use order: the user drags a coupon to another place and saves the order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CashCouponSortTest {
  private ActivityController<CashCouponSortActivity> controller;

  @After
  public void leave() {
    if (controller != null) controller.destroy();
  }

  private static JsonObject coupon(String id, String name) {
    JsonObject c = new JsonObject();
    // The id is stored as a number though passed as text; the use order list holds the same digits
    // as strings.
    c.addProperty("id", Long.parseLong(id));
    c.addProperty("couponName", name);
    c.addProperty("couponMoney", "1000");
    c.addProperty("useCondition", "0");
    c.addProperty("useScopeType", 1);
    c.addProperty("useEndTime", "2099-12-31");
    return c;
  }

  @Test
  public void draggedOrderIsSaved() throws Exception {
    JsonObject user = MallGoodsTestSupport.signIn("13900000402");
    String userId = user.get("userId").getAsString();
    JsonArray mine = new JsonArray();
    mine.add(coupon("911", "First"));
    mine.add(coupon("912", "Second"));
    mine.add(coupon("913", "Third"));
    FrameworkEndpoints.store(BackendStandIn.state()).coupons.put(userId, mine);
    // The use order is a mutable ArrayList, so it can be changed in place after this.
    MallTraceEndpoints.useOrder(BackendStandIn.state()).put(userId, new java.util.ArrayList<>(Arrays.asList("911", "912", "913")));

    controller = Robolectric.buildActivity(CashCouponSortActivity.class).setup();
    CashCouponSortActivity page = controller.get();
    MallGoodsTestSupport.settle();
    RecyclerView list = page.findViewById(R.id.rvList);
    assertEquals(3, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

    page.findViewById(R.id.tv_cc_share).performClick();
    // Measure and layout give rows 0 and 1 view holders, which onMove takes as arguments.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    // the first coupon dragged down past the second: what the touch helper hands its callback
    ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
    // mCallback is private in ItemTouchHelper, so reflection is used to reach the callback and
    // call onMove directly.
    Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
    callback.setAccessible(true);
    ((ItemTouchHelper.Callback) callback.get(helper)).onMove(list,
        list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
    page.findViewById(R.id.tv_title_right).performClick();
    MallGoodsTestSupport.settle();

    // Moving 911 past 912 once gives 912, 911, 913; 913 stays last.
    assertEquals(Arrays.asList("912", "911", "913"), MallTraceEndpoints.useOrder(BackendStandIn.state()).get(userId));
  }
}
