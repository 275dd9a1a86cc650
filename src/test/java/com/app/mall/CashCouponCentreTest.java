/*
 * Seeds a signed-in user's coupons into FrameworkEndpoints' store, opens the coupon centre or its
 * history page, and reads back what the pages render. The coupon helper builds each JSON entry,
 * varying only id, scope type, end date and an optional order number. Those fields decide whether
 * a coupon counts as unused, expired or used. recyclers and texts walk a view tree depth first, so
 * assertions don't depend on which pager page or row holds a value.
 */
package com.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.mall.ui.CashCouponCenterActivity;
import com.app.mall.ui.CashCouponCenterHisActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.CashCopListItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;
import standin.backend.FrameworkEndpoints;

/** The coupon centre: the coupons on sale, the user's own coupons with their counts, and the used/expired history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CashCouponCentreTest {

  /**
   * couponTaskId is 70 plus id, so coupon 921 gets task 991; money is the string "1000" and
   * useCondition "0".
   */
  private static JsonObject coupon(long id, int scope, String endDate, String orderSn) {
    JsonObject c = new JsonObject();
    c.addProperty("id", id);
    c.addProperty("couponTaskId", 70 + id);
    c.addProperty("name", "Coupon " + id);
    c.addProperty("couponMoney", "1000");
    c.addProperty("useCondition", "0");
    c.addProperty("useScopeType", scope);
    c.addProperty("useBeginTime", "2026-01-01");
    c.addProperty("useEndTime", endDate);
    // orderSn is added only when given; its presence is what these tests use to mark a coupon as
    // used.
    if (orderSn != null) c.addProperty("orderSn", orderSn);
    return c;
  }

  private static RecyclerView list(View root) {
    return (RecyclerView) root.findViewById(R.id.rvList);
  }

  /**
   * Collects every RecyclerView under v whose adapter is a BaseQuickAdapter, depth first, into the
   * list passed in and returns that same list.
   */
  private static List<RecyclerView> recyclers(View v, List<RecyclerView> into) {
    if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter) into.add((RecyclerView) v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) recyclers(((ViewGroup) v).getChildAt(i), into);
    }
    return into;
  }

  /** Every text shown under the view. */
  private static List<String> texts(View v, List<String> into) {
    if (v instanceof TextView) into.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
    }
    return into;
  }

  @Test
  public void centreListsCouponsOnSaleAndTheUsersOwn() throws Exception {
    JsonObject user = MallGoodsTestSupport.signIn("13900000311");
    JsonArray mine = new JsonArray();
    // Three live coupons with scope types 1, 2 and 3, one past its end date and one with an order
    // number: only 921 to 923 should count as unused.
    mine.add(coupon(921, 1, "2099-12-31", null));
    mine.add(coupon(922, 2, "2099-12-31", null));
    mine.add(coupon(923, 3, "2099-12-31", null));
    mine.add(coupon(924, 1, "2020-01-31", null));        // expired
    mine.add(coupon(925, 1, "2099-12-31", "ORD-1"));     // used
    // The array is keyed by the user's id as a string.
    FrameworkEndpoints.store(BackendStandIn.state()).coupons.put(user.get("userId").getAsString(), mine);

    // The extra current is 0; the test later moves the pager to page 1 itself.
    Intent intent = new Intent(BaseApp.getInstance(), CashCouponCenterActivity.class).putExtra("current", 0);
    CashCouponCenterActivity page = Robolectric.buildActivity(CashCouponCenterActivity.class, intent).setup().get();
    MallGoodsTestSupport.settle();

    // the trade's settings are kept for the sell page
    assertTrue(((String) com.frame.core.utils.SPUtils.get("CASH_COUPON_CONFIG", "")).contains("goodsSellOne"));
    // the coupons on offer (the stand-in's own): the first tab of the trade centre, greatest first by time put on sale
    List<String> offered = new ArrayList<>();
    // Every BaseQuickAdapter list in the content pager is searched, so the check holds whatever
    // pager page holds the first tab.
    for (RecyclerView rv : recyclers(page.findViewById(R.id.vp_content), new ArrayList<>())) {
      for (Object item : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
        if (item instanceof CashCopListItem) offered.add(((CashCopListItem) item).getTitle());
      }
    }
    assertTrue(offered.toString(), offered.contains("淘宝商品券 满50减10"));
    assertTrue(offered.toString(), offered.contains("京东店铺券 满100减20"));

    // my coupons: the unused ones, counted by kind in the tab titles
    ((android.support.v4.view.ViewPager) page.findViewById(R.id.mViewpager)).setCurrentItem(1);
    MallGoodsTestSupport.settle();
    TabLayout tabs = page.findViewById(R.id.tabMy);
    // Tab 0 counts the three unused coupons 921 to 923; tab 3 shows 1, and each of the scope types
    // 1, 2 and 3 has exactly one unused coupon among them.
    assertEquals("全部(3)", tabs.getTabAt(0).getText().toString());
    assertEquals("商品券(1)", tabs.getTabAt(3).getText().toString());
    RecyclerView all = list(page.findViewById(R.id.vpMy));
    // The first list found under vpMy holds the three unused coupons and not the expired or used
    // ones.
    assertEquals(3, ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData().size());
  }

  @Test
  public void historyShowsUsedAndExpiredCoupons() throws Exception {
    JsonObject user = MallGoodsTestSupport.signIn("13900000312");
    JsonArray mine = new JsonArray();
    mine.add(coupon(931, 1, "2099-12-31", null));
    mine.add(coupon(932, 1, "2020-01-31", null));
    mine.add(coupon(933, 2, "2099-12-31", "ORD-2"));
    FrameworkEndpoints.store(BackendStandIn.state()).coupons.put(user.get("userId").getAsString(), mine);

    CashCouponCenterHisActivity page = Robolectric.buildActivity(CashCouponCenterHisActivity.class,
        new Intent(BaseApp.getInstance(), CashCouponCenterHisActivity.class)).setup().get();
    MallGoodsTestSupport.settle();
    TabLayout tabs = page.findViewById(R.id.tabLayout);
    assertEquals(2, tabs.getTabCount());
    // Texts from every page of the history pager are gathered together, so the used 933 and the
    // expired 932 need not share a tab, while the live 931 must appear on none.
    List<String> shown = texts(page.findViewById(R.id.mViewpager), new ArrayList<>());
    assertTrue(shown.toString(), shown.contains("Coupon 933"));
    assertTrue(shown.toString(), shown.contains("Coupon 932"));
    assertTrue(!shown.contains("Coupon 931"));
  }
}
